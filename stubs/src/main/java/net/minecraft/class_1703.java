// Stand-in for ScreenHandler: slots, the cursor stack and the default slot clicks.
package net.minecraft;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        // syncId is dropped here, whereas Minecraft keeps it on the handler.
        this.type = type;
    }

    public class_3917<?> getType() {
        // A null type gives null here, whereas Minecraft throws UnsupportedOperationException.
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    /**
     * Empty here, whereas Minecraft sends changed slots and the cursor to the client.
     */
    public void method_7623() {
    }

    /** Left (0) or right (1) pick-up and place, swap, and shift-click through quickMove. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Out-of-range indices do nothing here, whereas Minecraft's -999 for a click outside the
        // screen throws the cursor stack.
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        if (actionType == class_1713.field_7794) {
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 slotStack = slot.method_7677();
        class_1799 cursor = cursorStack;
        if (slotStack.method_7960()) {
            slot.method_32755(cursor, button == 0 ? cursor.method_7947() : 1);
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                cursor = slot.method_7671(button == 0 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2);
                slot.method_7667(player, cursor);
            } else if (class_1799.method_31577(slotStack, cursor)) {
                slot.method_32755(cursor, button == 0 ? cursor.method_7947() : 1);
            } else if (slot.method_7680(cursor) && cursor.method_7947() <= slot.method_7675()) {
                slot.method_53512(cursor);
                cursor = slotStack;
            }
        }
        cursorStack = cursor.method_7960() ? class_1799.field_8037 : cursor;
    }

    /** Merges into matching slots first, then fills empty ones, in either direction; true when anything moved. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                if (slot.method_7677().method_7960() == (pass == 1)) {
                    int before = stack.method_7947();
                    slot.method_32755(stack, before);
                    moved |= stack.method_7947() < before;
                }
            }
        }
        return moved;
    }

    /** The cursor stack goes back to the inventory, or is dropped when it does not fit. */
    public void method_7595(class_1657 player) {
        if (!player.method_31548().method_7394(cursorStack)) {
            player.method_7328(cursorStack, false);
        }
        cursorStack = class_1799.field_8037;
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            inventory.method_5447(i, class_1799.field_8037);
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
        }
    }
}
