// Stand-in for ServerCommandSource: who runs a command, and at which permission level.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.client.main.Main;

public class class_2168 {
    private final class_1297 entity;
    private final int level;

    public class_2168(class_1297 entity, int level) {
        this.entity = entity;
        this.level = level;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here, whereas Minecraft also relays the feedback to operators.
        Main.show(feedback.get().getString());
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }
}
