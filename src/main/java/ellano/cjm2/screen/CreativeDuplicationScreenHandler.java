package ellano.cjm2.screen;

import ellano.cjm2.util.ResearchDataUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

/**
 * Handler whose first 45 slots are a display grid backed by creativeInventory, followed by the 9
 * hotbar slots at indexes 45 to 53.
 */
public class CreativeDuplicationScreenHandler extends class_1703 {
    private final class_1657 player;
    private final class_1277 creativeInventory;
    /**
     * Slot indexes below this value are grid slots; all range checks depend on the grid being
     * added before the hotbar.
     */
    private static final int CREATIVE_SLOT_COUNT = 45; // 5 rows of 9

    public CreativeDuplicationScreenHandler(int syncId, class_1661 inv) {
        super(ModScreenHandlers.CREATIVE_DUPLICATION_SCREEN_HANDLER, syncId);
        this.player = inv.field_7546;

        this.creativeInventory = new class_1277(CREATIVE_SLOT_COUNT);

        // Add 45 slots for the creative item grid (display area)
        for (int row = 0; row < 5; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.method_7621(new CreativeDuplicationSlot(
                    this,
                    this.creativeInventory,
                    row * 9 + col,
                    9 + col * 18,
                    18 + row * 18
                ));
            }
        }

        // Add player hotbar slots
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(inv, col, 9 + col * 18, 112));
        }
    }

    public void requestItemDuplication(class_1792 item) {
        // Gives the player one of the item, dropping it if the inventory is full
        // Only if the item is fully researched
        if (ResearchDataUtil.isFullyResearched(this.player, item)) {
            class_1799 itemStack = new class_1799(item, 1);
            // Any part that does not fit in the inventory is dropped at the player.
            if (!this.player.method_31548().method_7394(itemStack)) {
                this.player.method_7328(itemStack, false);
            }
        }
    }

    public List<class_1792> getResearchedItems() {
        List<class_1792> researched = new ArrayList<>();
        // Walks every registered item, so the cost grows with the size of the item registry.
        for (class_1792 item : class_7923.field_41178) {
            if (ResearchDataUtil.isFullyResearched(this.player, item)) {
                researched.add(item);
            }
        }
        return researched;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slotObj = this.field_7761.get(slot);
        
        if (slotObj != null && slotObj.method_7681()) {
            class_1799 originalStack = slotObj.method_7677();
            newStack = originalStack.method_7972();

            if (slot < CREATIVE_SLOT_COUNT) {
                // Moving from creative slots to player inventory
                class_1799 stackToAdd = originalStack.method_7972();
                // Takes from the grid give a full stack, and the grid slot itself is never
                // emptied.
                stackToAdd.method_7939(stackToAdd.method_7914()); // Full stack
                
                // Try to insert into player inventory slots (slots 45 onwards)
                if (!this.method_7616(stackToAdd, CREATIVE_SLOT_COUNT, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                // Moving from player inventory to creative area (non-functional)
                if (!this.method_7616(originalStack, 0, CREATIVE_SLOT_COUNT, false)) {
                    return class_1799.field_8037;
                }
                
                if (originalStack.method_7960()) {
                    slotObj.method_53512(class_1799.field_8037);
                } else {
                    slotObj.method_7668();
                }
            }
        }
        
        return newStack;
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Creative slots are display only, ignore clicks on them
        // Item duplication is handled by custom networking
        if (slotIndex >= 0 && slotIndex < CREATIVE_SLOT_COUNT) {
            // Grid clicks are handled only through onClientSlotClick.
            return;
        }
        
        // Handle normal clicks in player inventory area
        super.method_7593(slotIndex, button, actionType, player);
    }
    
    /**
     * Handle a client-side slot click that was sent via network
     * The clientSlotStack parameter contains the item stack that the client was looking at when they clicked
     */
    public void onClientSlotClick(int slotIndex, int button, class_1713 actionType, class_1799 clientSlotStack) {
        // Handle creative slot clicks on the server
        if (slotIndex >= 0 && slotIndex < CREATIVE_SLOT_COUNT) {
            // Don't actually remove items from the display slots - they're just visual
            // But load the clicked item into the player's cursor for pickup actions
            if (!clientSlotStack.method_7960()) {
                // Use the ACTUAL item that the client clicked, not what the server "thinks" is in that slot
                if (ResearchDataUtil.isFullyResearched(player, clientSlotStack.method_7909())) {
                    class_1799 cursorStack = this.method_34255();
                    class_1799 itemTemplate = new class_1799(clientSlotStack.method_7909(), 1);
                    
                    if (actionType == class_1713.field_7794) {
                        // Shift+click goes directly to player inventory
                        class_1799 stackToAdd = itemTemplate.method_7972();
                        stackToAdd.method_7939(stackToAdd.method_7914());
                        if (!this.method_7616(stackToAdd, CREATIVE_SLOT_COUNT, this.field_7761.size(), true)) {
                            // Leftover items that do not fit are discarded.
                            return;
                        }
                    } else if (actionType == class_1713.field_7790) {
                        // Handle pickup based on left/right click and current cursor state
                        if (button == 0) { // Left click - pick up full stack
                            if (cursorStack.method_7960()) {
                                // Put a full stack of the clicked item on cursor
                                class_1799 newStack = itemTemplate.method_7972();
                                newStack.method_7939(newStack.method_7914());
                                this.method_34254(newStack);
                            } else if (class_1799.method_31577(cursorStack, itemTemplate)) {
                                // Try to stack with existing cursor item
                                int maxStackSize = cursorStack.method_7914();
                                int currentCount = cursorStack.method_7947();
                                if (currentCount < maxStackSize) {
                                    // Adding a full stack's worth is capped at the maximum; 40 of
                                    // 64 becomes 64.
                                    cursorStack.method_7939(Math.min(maxStackSize, currentCount + itemTemplate.method_7914()));
                                }
                            } else {
                                // Different item, replace cursor with full stack
                                class_1799 newStack = itemTemplate.method_7972();
                                newStack.method_7939(newStack.method_7914());
                                this.method_34254(newStack);
                            }
                        } else if (button == 1) { // Right click - pick up single item
                            if (cursorStack.method_7960()) {
                                // Put a single item on cursor
                                class_1799 newStack = itemTemplate.method_7972();
                                newStack.method_7939(1);
                                this.method_34254(newStack);
                            } else if (class_1799.method_31577(cursorStack, itemTemplate)) {
                                // Add one more item to cursor stack
                                int maxStackSize = cursorStack.method_7914();
                                int currentCount = cursorStack.method_7947();
                                if (currentCount < maxStackSize) {
                                    cursorStack.method_7939(currentCount + 1);
                                }
                            } else {
                                // Different item, replace cursor with single item
                                class_1799 newStack = itemTemplate.method_7972();
                                newStack.method_7939(1);
                                this.method_34254(newStack);
                            }
                        }
                    }
                }
            }
            return;
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Never closes because of distance or a missing block.
        return true; // Always usable
    }

    public class_1277 getCreativeInventory() {
        return this.creativeInventory;
    }
    
    /**
     * Display-only slot for creative items
     */
    public static class CreativeDuplicationSlot extends class_1735 {
        private final CreativeDuplicationScreenHandler handler;

        public CreativeDuplicationSlot(CreativeDuplicationScreenHandler handler, class_1277 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
            this.handler = handler;
        }

        /**
         * Returning true while method_7671 hands back a copy lets the item be taken without
         * emptying the slot.
         */
        @Override
        public boolean method_7674(class_1657 playerEntity) {
            // Items are never removed from the slot - they remain as display items
            return true;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false; // Don't allow placing items in creative slots
        }
        
        @Override
        public class_1799 method_7671(int amount) {
            // Don't actually remove the item from the slot - just return a copy
            class_1799 stack = this.method_7677();
            if (this.method_7681()) {
                class_1799 result = stack.method_7972();
                // The count is capped at the stack maximum, not at the amount in the slot.
                result.method_7939(Math.min(amount, result.method_7914()));
                return result;
            }
            return class_1799.field_8037;
        }

        @Override
        public void method_7667(class_1657 player, class_1799 stack) {
            // Don't actually take the item
        }

        @Override
        public class_1799 method_32756(class_1799 stack) {
            // Don't accept the stack, hand it back unchanged
            return stack;
        }

        @Override
        public class_1799 method_32755(class_1799 stack, int count) {
            // Don't accept the stack, hand it back unchanged
            return stack;
        }
        
        @Override
        public void method_7668() {
            // Creative slots don't need to update their contents
        }
    }
}
