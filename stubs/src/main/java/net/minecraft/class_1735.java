// Stand-in for Slot: one index of an inventory, shown at x, y.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public class_1799 method_7671(int amount) {
        class_1799 taken = method_7677().method_7971(amount);
        if (method_7677().method_7960()) {
            method_53512(class_1799.field_8037);
        }
        return taken;
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    /**
     * Empty here, whereas Minecraft calls the inventory's markDirty.
     */
    public void method_7668() {
    }

    public int method_7675() {
        // Fixed at 99 here, whereas Minecraft asks the inventory for its maximum count per stack.
        return 99;
    }

    public class_1799 method_32756(class_1799 stack) {
        return method_32755(stack, stack.method_7947());
    }

    /** Moves up to count of the stack in, as far as the slot accepts it and has room; returns the rest. */
    public class_1799 method_32755(class_1799 stack, int count) {
        class_1799 current = method_7677();
        if (stack.method_7960() || !method_7680(stack) || !(current.method_7960() || class_1799.method_31577(current, stack))) {
            return stack;
        }
        int room = Math.min(method_7675(), stack.method_7914()) - current.method_7947();
        int moved = Math.min(Math.min(count, stack.method_7947()), room);
        if (moved > 0) {
            if (current.method_7960()) {
                method_53512(stack.method_7971(moved));
            } else {
                current.method_7939(current.method_7947() + moved);
                stack.method_7934(moved);
                method_7668();
            }
        }
        return stack;
    }
}
