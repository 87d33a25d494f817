// Stand-in for MinecraftClient: the client's player and its current screen.
package net.minecraft;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 textRenderer = new class_327();
    public class_1657 field_1724;
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** The screen is current before its init runs, as in the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            Main.show("Screen opened: " + screen.field_22785.getString());
            screen.init(this, 427, 240);
        }
    }

    public void execute(Runnable task) {
        MinecraftServer.schedule(task);
    }
}
