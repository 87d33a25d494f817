/*
 * Builds a read-only grid of 5 rows by 9 columns that lists every item the player has fully
 * researched, with the player's nine hotbar slots below it, and hands out fresh copies when a
 * filled grid slot is clicked. updateScrollItems rebuilds a sorted list from the research data,
 * filtered by the search text. updateCreativeInventory then copies the visible window of that list
 * into the grid's own inventory, using scrollPosition. The constructor runs both in that order;
 * setSearchText reruns both and scrollItems the second only, each before refreshing the screen.
 * Clicks on filled grid slots are handled entirely in method_7593 and never remove the shown
 * item; all other clicks go to the default handling.
 */
package ellano.cjm2.screen;

import ellano.cjm2.util.ResearchDataUtil;

import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class DuplicationScreenHandler extends class_1703 {
    private final class_1657 player;
    /**
     * Holds the whole filtered and sorted list of one-item stacks, which may be far longer than
     * 45. Only the slice that starts at the scroll offset is copied into the grid.
     */
    private final class_2371<class_1799> scrollItems = class_2371.method_10211();
    /**
     * An empty string means no filter, and matchesSearch then accepts every item.
     */
    private String searchText = "";
    /**
     * Meant as a fraction of the scrollable range. updateCreativeInventory multiplies it by the
     * number of hidden rows, and scrollItems stores it exactly as given.
     */
    private float scrollPosition = 0.0f;
    
    // Creative-style inventory configuration
    private static final int CREATIVE_SLOT_COUNT = 45; // 5 rows of 9 slots
    private static final int ROWS = 5;
    private static final int COLS = 9;
    
    /**
     * Backs the 45 grid slots and belongs to this handler, not to the player, so every refresh
     * rewrites its contents completely.
     */
    private final class_1277 creativeInventory;

    public DuplicationScreenHandler(int syncId, class_1661 playerInventory) {
        super(ModScreenHandlers.DUPLICATION_SCREEN_HANDLER, syncId);
        this.player = playerInventory.field_7546;
        
        // Create the creative-style inventory (not attached to player)
        this.creativeInventory = new class_1277(CREATIVE_SLOT_COUNT);
        
        // Add creative-style phantom slots for displaying items
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // Indices run row by row and match the handler's slot indices 0 to 44, which the
                // click code depends on. For example, row 2, column 3 gives index 21 at x = 9 + 54
                // = 63 and y = 18 + 36 = 54.
                int slotIndex = row * COLS + col;
                this.method_7621(new DuplicationSlot(this, creativeInventory, slotIndex, 
                    9 + col * 18, 18 + row * 18));
            }
        }
        
        // Add player hotbar (matching creative layout)
        for (int col = 0; col < COLS; col++) {
            // These slots are added after the 45 grid slots, so the hotbar sits at handler indices
            // 45 to 53, which is the boundary method_7601 and method_7593 test against.
            this.method_7621(new class_1735(playerInventory, col, 9 + col * 18, 111));
        }
        
        // Initialize scroll items and update the creative inventory
        updateScrollItems();
        // Must follow updateScrollItems, because it copies its window from the list that call has
        // just built.
        updateCreativeInventory();
    }
    
    /**
     * Refuses insertion and ignores outside writes, so only updateCreativeInventory, which writes
     * straight to the backing inventory, changes what a grid slot shows. The handler argument is
     * accepted but not stored.
     */
    public static class DuplicationSlot extends class_1735 {
        public DuplicationSlot(DuplicationScreenHandler handler, 
                               class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }
        
        @Override
        public class_1799 method_7677() {
            // Return the actual item in the slot (will be updated by updateCreativeInventory)
            return super.method_7677();
        }
        
        @Override
        public void method_53512(class_1799 stack) {
            // Do nothing - slots are read-only phantom slots
        }
        
        @Override
        public boolean method_7680(class_1799 stack) {
            return false; // Cannot insert items into phantom slots
        }
        
        /**
         * Taking is allowed whenever something is shown, and method_7671 below turns each take
         * into a copy.
         */
        @Override
        public boolean method_7674(class_1657 playerEntity) {
            // Allow taking items from non-empty slots
            return !method_7677().method_7960();
        }
        
        /**
         * Caps the requested amount at the stack's limit and returns a copy with that count,
         * leaving the slot untouched, so repeated takes keep producing items. For example, asking
         * for 100 of an item whose limit is 64 gives 64. An empty slot gives the shared empty
         * stack.
         */
        @Override
        public class_1799 method_7671(int amount) {
            // Return a copy of the stack instead of actually removing it
            class_1799 stack = method_7677();
            if (stack.method_7960()) {
                return class_1799.field_8037;
            }
            return stack.method_46651(Math.min(amount, stack.method_7914()));
        }
        
        @Override
        public void method_7667(class_1657 player, class_1799 stack) {
            // Do nothing - slots are read-only phantom slots
        }
        
        @Override
        public boolean method_7681() {
            // Return true if there's an item to display
            return !method_7677().method_7960();
        }
        
        @Override
        public void method_7668() {
            // Do nothing - slots are read-only phantom slots
        }
    }
    
    /**
     * Rebuilds the list from scratch. Only the keys of the research map are used, and the counts
     * are ignored. Each id is looked up in the item registry and kept only if matchesSearch
     * accepts it.
     */
    private void updateScrollItems() {
        scrollItems.clear();
        
        // Get all fully researched items
        Map<class_2960, Integer> researchedItems = ResearchDataUtil.getFullyResearchedItems(player);
        
        // Convert to ItemStacks and filter by search text
        for (class_2960 itemId : researchedItems.keySet()) {
            class_1792 item = class_7923.field_41178.method_63535(itemId);
            if (matchesSearch(item)) {
                // Display a single item per entry
                scrollItems.add(new class_1799(item, 1));
            }
        }
        
        // Sort items by name for consistent display
        scrollItems.sort((stack1, stack2) -> {
            String name1 = stack1.method_7909().method_63680().getString().toLowerCase();
            String name2 = stack2.method_7909().method_63680().getString().toLowerCase();
            return name1.compareTo(name2);
        });
    }
    
    /**
     * Refills the grid from the current scroll window.
     */
    private void updateCreativeInventory() {
        // Clear all slots first
        for (int i = 0; i < creativeInventory.method_5439(); i++) {
            // Clearing first matters: when the window holds fewer than 45 items, stacks from an
            // earlier window would otherwise stay in the trailing slots.
            creativeInventory.method_5447(i, class_1799.field_8037);
        }
        
        // Calculate which items should be visible based on scroll position
        int totalRows = (scrollItems.size() + COLS - 1) / COLS; // Ceiling division
        // With 6 rows this gives 1 hidden row. With 45 items or fewer it is 0, so the grid always
        // starts at item 0 whatever the scroll value.
        int maxScrollRows = Math.max(0, totalRows - ROWS);
        // Rounds to a whole row. With 1 hidden row, a scroll of 0.4 stays at row 0 while 0.5
        // rounds to 1, giving start index 9; items 9 to 49 then fill slots 0 to 40, and slots 41
        // to 44 stay empty.
        int startIndex = Math.round(scrollPosition * maxScrollRows) * COLS;
        
        // Fill visible slots with items
        int slotIndex = 0;
        // Stops at whichever comes first, the end of the list or the last grid slot.
        for (int i = startIndex; i < scrollItems.size() && slotIndex < CREATIVE_SLOT_COUNT; i++, slotIndex++) {
            // Copy the stack to ensure we have separate instances
            creativeInventory.method_5447(slotIndex, scrollItems.get(i).method_7972());
        }
    }
    
    /**
     * Performs a case-insensitive substring test on the display name, so "ston" matches a name
     * like "Cobblestone".
     */
    private boolean matchesSearch(class_1792 item) {
        if (searchText.isEmpty()) {
            return true;
        }
        
        String itemName = item.method_63680().getString().toLowerCase();
        String searchLower = searchText.toLowerCase();
        return itemName.contains(searchLower);
    }
    
    public void setSearchText(String text) {
        // Does nothing when the text is unchanged, which avoids a rebuild on repeated identical
        // calls.
        if (!this.searchText.equals(text)) {
            this.searchText = text;
            // Resets to the top before rebuilding, so a shorter result list is not windowed at an
            // old offset.
            this.scrollPosition = 0.0f; // Reset scroll when search changes
            updateScrollItems();
            updateCreativeInventory();
            this.method_7623();
        }
    }
    
    public String getSearchText() {
        return searchText;
    }
    
    /**
     * Only moves the window over the existing list and does not reread research data; the list is
     * rebuilt only by the constructor or a changed search text.
     */
    public void scrollItems(float scrollPosition) {
        this.scrollPosition = scrollPosition;
        updateCreativeInventory();
        this.method_7623();
    }
    
    public boolean shouldShowScrollbar() {
        // Counts the whole filtered list, which matches the point where maxScrollRows becomes
        // positive: 46 items give 6 rows, one of them hidden.
        return scrollItems.size() > CREATIVE_SLOT_COUNT; // Show scrollbar if more than 45 items (5 rows)
    }
    
    /**
     * Reads the research data fresh on each call, so unlike scrollItems it ignores the search
     * text.
     */
    public Map<class_2960, Integer> getFullyResearchedItems() {
        return ResearchDataUtil.getFullyResearchedItems(player);
    }
    
    public void duplicateItem(class_2960 itemId) {
        class_1792 item = class_7923.field_41178.method_63535(itemId);
        // Checks the research state again for the given id, so an id that is not fully researched
        // gives nothing.
        if (item == null || !ResearchDataUtil.isFullyResearched(player, item)) {
            return;
        }
        
        // Create a full stack of the item
        class_1799 stackToGive = new class_1799(item, item.method_7882());

        // Give the item to the player, dropping it if the inventory is full
        if (!player.method_31548().method_7394(stackToGive)) {
            // If method_7394 reports that the stack did not fit in the player's inventory, the
            // stack is passed to method_7328 instead.
            player.method_7328(stackToGive, false);
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The grid has no block or entity behind it, so nothing can make the menu invalid.
        return true;
    }
    
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Stays the empty stack, and is returned as such, when the slot shows nothing.
        class_1799 itemStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            itemStack = slotStack.method_7972();
            
            // Shift-click from player inventory slots (45+) does nothing
            if (slotIndex >= CREATIVE_SLOT_COUNT) {
                return class_1799.field_8037;
            }
            // Duplication menu slots (0-44): insert a copy into the player slots
            if (!this.method_7616(slotStack.method_7972(), CREATIVE_SLOT_COUNT, this.field_7761.size(), true)) {
                return class_1799.field_8037;
            }
        }
        return itemStack;
    }
    
    /**
     * Filled grid slots never change here; only the cursor is set, and the method returns before
     * the default handling. Empty grid slots and hotbar slots go to super.
     */
    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Handle all interactions with duplication menu slots (0-44)
        if (slotIndex >= 0 && slotIndex < CREATIVE_SLOT_COUNT) {
            // This is a duplication menu slot
            class_1735 slot = this.field_7761.get(slotIndex);
            class_1799 slotStack = slot.method_7677();
            
            if (!slotStack.method_7960()) {
                class_1799 cursorStack = this.method_34255();
                
                // Handle pick-up actions with duplication logic
                if (actionType == class_1713.field_7790) {
                    // Every left-click branch does the same thing: the cursor becomes a full-limit
                    // copy, and whatever it held before is replaced.
                    if (button == 0) {
                        // Left-click: Pick up full stack (duplicate)
                        if (cursorStack.method_7960()) {
                            this.method_34254(slotStack.method_46651(slotStack.method_7914()));
                        } else if (class_1799.method_7984(cursorStack, slotStack)) {
                            // Replace cursor with full stack of the same item
                            this.method_34254(slotStack.method_46651(slotStack.method_7914()));
                        } else {
                            // Replace cursor with full stack
                            this.method_34254(slotStack.method_46651(slotStack.method_7914()));
                        }
                    } else if (button == 1) {
                        // Right-click: Pick up single item
                        if (cursorStack.method_7960()) {
                            // Right-click with an empty cursor, or with a cursor holding a
                            // different item, leaves exactly one item on the cursor.
                            this.method_34254(slotStack.method_46651(1));
                        } else if (class_1799.method_7984(cursorStack, slotStack)) {
                            // Add one more to cursor stack
                            int newCount = Math.min(cursorStack.method_7947() + 1, slotStack.method_7914());
                            this.method_34254(cursorStack.method_46651(newCount));
                        } else {
                            // Replace cursor with single item
                            this.method_34254(slotStack.method_46651(1));
                        }
                    }
                }
                // Handle shift-click actions
                else if (actionType == class_1713.field_7794) {
                    // Shift-click: Move a full stack into the player slots
                    class_1799 stackToGive = slotStack.method_46651(slotStack.method_7914());
                    // If the hotbar cannot take the full copy and the cursor is empty, the copy
                    // goes to the cursor; with a non-empty cursor, nothing more happens.
                    if (!this.method_7616(stackToGive, CREATIVE_SLOT_COUNT, this.field_7761.size(), true)) {
                        if (cursorStack.method_7960()) {
                            this.method_34254(stackToGive);
                        }
                    }
                }
                
                // Any other action type on a filled grid slot also ends here and has no effect.
                return; // Don't call super - we handled it manually
            }
        }
        
        // For player inventory slots or when duplication slot is empty, use default behavior
        super.method_7593(slotIndex, button, actionType, player);
    }
}
