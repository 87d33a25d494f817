// Stand-in for TextFieldWidget: its text, and a listener told of each change.
package net.minecraft;

import java.util.function.Consumer;

import net.minecraft.client.main.Main;

public class class_342 {
    private final int x;
    private final int y;
    private String text = "";
    private int maxLength = 32;
    private boolean visible = true;
    private boolean focused;
    private int editableColor = 0xFFE0E0E0;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
    }

    /**
     * Unlike the game, the current text is not cut to the new limit here.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Background drawing is not tracked here.
     */
    public void method_1858(boolean drawsBackground) {
    }

    public void method_1862(boolean visible) {
        this.visible = visible;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    public boolean method_25370() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (visible) {
            // The text is drawn in the editable colour, so with no alpha in it none of the text shows.
            Main.show("text field: '" + (editableColor >>> 24 == 0 ? "" : text) + "'" + (focused ? " (focused)" : ""));
        }
    }
}
