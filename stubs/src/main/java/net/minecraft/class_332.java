// Stand-in for DrawContext: prints what it is asked to draw.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_332 {
    /** Where (0, 0) is drawn, as the game's matrix stack moves it for a handled screen's foreground. */
    int translateX;
    int translateY;

    public void method_25290(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean present = class_332.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        Main.show("texture " + texture + (present ? "" : " (MISSING)") + " " + width + "x" + height);
    }

    /** Colours are ARGB: text whose colour has no alpha is not drawn. */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            Main.show("text: " + text + " at " + (translateX + x) + "," + (translateY + y));
        }
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Main.show("fill " + (x2 - x1) + "x" + (y2 - y1));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        Main.show("item: " + stack);
    }
}
