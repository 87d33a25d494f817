// Stand-in for Screen: title, size, and the widgets that init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

public class class_437 {
    public class_310 field_22787;
    public class_327 field_22793;
    public int field_22789;
    public int field_22790;
    public final class_2561 field_22785;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    /** Drops every widget and runs init again. */
    protected final void method_41843() {
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /**
     * Only buttons are listed here; the game renders every drawable added.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        List<class_4185> buttons = buttons();
        for (int i = 0; i < buttons.size(); i++) {
            Main.show("button " + i + ": " + buttons.get(i));
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Scrolling reaches no widget here; the game passes it to the child under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    protected <T> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_342 element) {
        element.setFocused(true);
    }

    public List<class_4185> buttons() {
        return children.stream().filter(class_4185.class::isInstance).map(class_4185.class::cast).toList();
    }

    public class_342 textField() {
        return children.stream().filter(class_342.class::isInstance).map(class_342.class::cast).findFirst().orElse(null);
    }
}
