// Stand-in for PlayerInventory: 36 slots, hotbar first, and a selected hotbar slot.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        super(36);
        this.field_7546 = player;
    }

    /** Merges into matching stacks, then fills empty slots; true when the whole stack went in. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
                class_1799 slotStack = method_5438(i);
                if (pass == 0 && !slotStack.method_7960() && class_1799.method_31577(slotStack, stack)) {
                    int moved = Math.min(stack.method_7947(), slotStack.method_7914() - slotStack.method_7947());
                    slotStack.method_7939(slotStack.method_7947() + Math.max(0, moved));
                    stack.method_7934(Math.max(0, moved));
                } else if (pass == 1 && slotStack.method_7960()) {
                    method_5447(i, stack.method_7971(stack.method_7914()));
                }
            }
        }
        return stack.method_7960();
    }
}
