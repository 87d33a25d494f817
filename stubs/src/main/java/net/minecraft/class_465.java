// Stand-in for HandledScreen: a screen over a screen handler, whose slot clicks go to that handler.
package net.minecraft;

import net.minecraft.client.main.Main;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        for (int i = 0; i < field_2797.field_7761.size(); i++) {
            if (field_2797.method_7611(i).method_7681()) {
                Main.show("slot " + i + ": " + field_2797.method_7611(i).method_7677());
            }
        }
        if (!field_2797.method_34255().method_7960()) {
            Main.show("cursor: " + field_2797.method_34255());
        }
        context.translateX = field_2776;
        context.translateY = field_2800;
        method_2388(context, mouseX, mouseY);
        context.translateX = 0;
        context.translateY = 0;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }

    protected void method_2380(class_332 context, int x, int y) {
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        // Goes straight to the handler's slot-click method; the game sends the click through the
        // interaction manager, which also tells the server.
        field_2797.method_7593(slotId, button, actionType, field_22787.field_1724);
    }

    public void clickSlot(int slotId, int button, class_1713 actionType) {
        method_2383(field_2797.method_7611(slotId), slotId, button, actionType);
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.closeHandledScreen();
        super.method_25419();
    }
}
