// Stand-in for PlayerEntity: inventory, open screen handler, dropped items.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661(this);
    public final List<class_1799> drops = new ArrayList<>();
    public class_1703 field_7512;
    private int nextSyncId;

    public class_1657(UUID uuid) {
        super(uuid);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        if (!stack.method_7960()) {
            // The stack is copied into a list and printed, whereas Minecraft spawns it as an item
            // entity in the world.
            drops.add(stack.method_7972());
            Main.show("Dropped: " + stack);
        }
    }

    /** Server and client share one handler: the client shows the screen registered for its type. */
    public void method_17355(class_3908 factory) {
        closeHandledScreen();
        field_7512 = factory.createMenu(++nextSyncId, inventory, this);
        class_310 client = class_310.method_1551();
        if (client.field_1724 == this) {
            class_3929.open(field_7512, client, inventory, factory.method_5476());
        }
    }

    public void closeHandledScreen() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
            field_7512 = null;
        }
    }
}
