package ellano.cjm2.screen;

import ellano.cjm2.network.OpenGuiPacket;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_7923;

/**
 * Client screen over a 45-slot grid whose contents are refilled locally from the filtered list, so
 * the grid shows a window of filteredItems starting at clientScrollRow times 9.
 */
public class CreativeDuplicationScreen extends class_465<CreativeDuplicationScreenHandler> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cirilsjourneymodemod_cjm2", "textures/gui/duplication_gui.png");
    private static final class_2960 SCROLLER_TEXTURE = class_2960.method_60655("cirilsjourneymodemod_cjm2", "textures/gui/scroller.png");
    private class_342 searchField;
    private final List<class_1799> allResearchedItems = new ArrayList<>();
    private final List<class_1799> filteredItems = new ArrayList<>();
    private int clientScrollRow = 0; // Client-side scroll row
    private float scrollOffset = 0.0f;
    private String previousSearch = "";
    private final class_437 parent = null;
    
    // Scroll buttons
    private class_4185 scrollUpButton;
    private class_4185 scrollDownButton;

    public CreativeDuplicationScreen(CreativeDuplicationScreenHandler handler, class_1661 player, class_2561 title) {
        super(handler, player, title);
        
        // Background size
        this.field_2792 = 195;
        this.field_2779 = 140;
        
        // Position of the player inventory label
        this.field_25269 = 8;
        // Places the inventory label 94 pixels above the bottom edge; with a height of 140 that is
        // y = 46.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Create search field
        this.searchField = new class_342(
            this.field_22793,
            this.field_2776 + 82,
            this.field_2800 + 6,
            89,
            11,
            class_2561.method_43471("itemGroup.search")
        );
        this.searchField.method_1880(50);
        this.searchField.method_1858(false);
        this.searchField.method_1862(true);
        this.searchField.method_1868(0xFFFFFFFF);
        
        // Restore previous search
        if (this.previousSearch != null) {
            this.searchField.method_1852(this.previousSearch);
        }
        // The listener is attached after the previous text is restored, so restoring does not
        // trigger a filter pass before any items are loaded.
        this.searchField.method_1863(this::onSearchChanged);
        this.method_25429(this.searchField);

        // Create scroll buttons to the right of the item grid
        int buttonX = this.field_2776 + 175;
        int buttonSpaceNeeded = 22;
        // Puts both buttons at the bottom of the 110-pixel column: 18 + 88 = 106 from the top,
        // with the second button 12 pixels lower.
        int buttonY = this.field_2800 + 18 + (110 - buttonSpaceNeeded);
        int buttonWidth = 12;
        int buttonHeight = 10;
        
        // The buttons move five rows, while the wheel moves one.
        scrollUpButton = class_4185.method_46430(class_2561.method_30163(" Up "), button -> scrollByRows(-5))
            .method_46434(buttonX, buttonY, buttonWidth, buttonHeight)
            .method_46431();
        
        scrollDownButton = class_4185.method_46430(class_2561.method_30163(" Down "), button -> scrollByRows(5))
            .method_46434(buttonX, buttonY + buttonHeight + 2, buttonWidth, buttonHeight)
            .method_46431();
        
        this.method_37063(scrollUpButton);
        this.method_37063(scrollDownButton);
        this.method_48265(searchField);

        // Request current researched items from server
        requestResearchedItemsFromServer();
        // Update button states
        updateScrollButtons();
    }

    private void onSearchChanged(String query) {
        this.previousSearch = query; // Kept for init to restore
        updateFilteredItems();
        this.clientScrollRow = 0; // Reset client scroll when searching
        this.scrollOffset = 0.0f;
        updateCreativeSlots(); // Update the actual creative slots
    }

    private void updateFilteredItems() {
        filteredItems.clear();
        String searchTerm = this.searchField.method_1882().toLowerCase();
        
        // Filter items based on search term
        for (class_1799 stack : allResearchedItems) {
            // An empty search matches every item; matching is a case-insensitive substring test on
            // the display name.
            if (searchTerm.isEmpty() || stack.method_7964().getString().toLowerCase().contains(searchTerm)) {
                filteredItems.add(stack);
            }
        }

        // Sort filtered items alphabetically by name
        filteredItems.sort((a, b) -> a.method_7964().getString().compareToIgnoreCase(b.method_7964().getString()));
        
        // Update the creative slots with current filtered data
        updateCreativeSlots();
    }

    private void updateCreativeSlots() {
        // If the handler is not a CreativeDuplicationScreenHandler, nothing is refreshed,
        // including the buttons.
        if (((Object) this.field_2797) instanceof CreativeDuplicationScreenHandler duplicationHandler) {
            class_1277 creativeInventory = duplicationHandler.getCreativeInventory();
            
            // Reset scroll if needed
            validateScrollPosition();
            
            // Calculate how many items should be shown
            int startIndex = this.clientScrollRow * 9; // 9 items per row
            
            // Set inventory contents for all 45 slots
            for (int i = 0; i < 45; i++) {
                // Every slot is cleared first so that slots past the end of a shorter list do not
                // keep stale items.
                creativeInventory.method_5447(i, class_1799.field_8037);
            }
            
            for (int i = 0; i < 45; i++) {
                int itemIndex = startIndex + i;
                if (itemIndex < filteredItems.size()) {
                    class_1799 item = filteredItems.get(itemIndex);
                    creativeInventory.method_5447(i, item);
                }
            }
            
            // Update button states
            updateScrollButtons();
        }
    }
    
    private void updateScrollButtons() {
        boolean shouldShow = shouldShowScrollbar();
        
        if (scrollUpButton != null) {
            scrollUpButton.field_22764 = shouldShow;
            scrollUpButton.field_22763 = shouldShow && this.clientScrollRow > 0;
        }
        
        if (scrollDownButton != null) {
            scrollDownButton.field_22764 = shouldShow;
            // Index of the last allowed top row; 100 items gives (99 / 9) - 4 = 7. Must match
            // maxScrollRow in scrollByRows.
            int maxScrollRow = Math.max(0, ((filteredItems.size() - 1) / 9) - 4);
            scrollDownButton.field_22763 = shouldShow && this.clientScrollRow < maxScrollRow;
        }
    }

    private void validateScrollPosition() {
        int numRows = 5; // Our storage panel has 5 rows
        int itemsPerRow = 9;
        
        if (filteredItems.size() <= (numRows * itemsPerRow)) {
            this.clientScrollRow = 0;
            this.scrollOffset = 0.0f;
        } else {
            // Clamp to the last row that can be at the top
            int lastRow = (filteredItems.size() - 1) / itemsPerRow;
            // Same value as lastRow - 4 elsewhere; 100 items gives 11 - 5 + 1 = 7.
            int maxScrollRow = Math.max(0, lastRow - numRows + 1);
            
            if (this.clientScrollRow > maxScrollRow) {
                this.clientScrollRow = maxScrollRow;
                // The offset only changes here when clamping; otherwise it is left as it was.
                this.scrollOffset = maxScrollRow > 0 ? (float) this.clientScrollRow / maxScrollRow : 0;
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.searchField.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }
    
    // Getter for scroll offset
    public float getScrollOffset() {
        return scrollOffset;
    }
    
    // Setter for scroll offset
    public void setScrollOffset(float offset) {
        // Clamps to 0..1 before converting, so the row never goes out of range.
        this.scrollOffset = Math.max(0, Math.min(1, offset));
        this.updateClientScrollFromPercentage(this.scrollOffset);
    }

    @Override
    protected void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Use the custom texture
        context.method_25290(class_10799.field_56883, TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779, 256, 256);
        
        // Draw scroller position indicator when scrolling is needed
        if (shouldShowScrollbar()) {
            int scrollX = x + 175;
            int scrollY = y + 18;
            int handleHeight = 15;
            
            // Calculate handle position within the 110px range minus space for buttons
            int buttonSpaceNeeded = 22; // 10px button + 2px gap + 10px button
            // Range the handle can move: 110 - 22 - 15 = 73 pixels, so the handle ends just above
            // the buttons.
            int maxScroll = 110 - buttonSpaceNeeded - handleHeight;
            float scrollPercentage = getClientScrollPercentage();
            int handleY = scrollY + Math.round(scrollPercentage * maxScroll);
            
            context.method_25290(class_10799.field_56883, SCROLLER_TEXTURE, scrollX, handleY, 0, 0, 12, handleHeight, 12, handleHeight);

        }

        // Draw "Search Items" label at the top left
        context.method_51439(this.field_22793, class_2561.method_30163("Search Items"), x + 8, y + 6, 0xFF373737, false);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Draw the search field placeholder while it is empty and unfocused; the foreground is
        // drawn relative to the panel, so the field's screen position is moved back by it.
        if (this.searchField.method_1882().isEmpty() && !this.searchField.method_25370()) {
            context.method_51433(this.field_22793, class_2561.method_43471("itemGroup.search").getString(), this.searchField.method_46426() - this.field_2776 + 4, this.searchField.method_46427() - this.field_2800 + 1, 0xFF808080, false);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only allow scrolling if we have overflow (more than 45 items)
        if (!shouldShowScrollbar()) {
            return false;
        }

        // Calculate scroll direction (negative = up, positive = down)
        int scrollDirection = (int) -Math.signum(verticalAmount);
        
        // Scroll by 1 row per wheel event
        scrollByRows(scrollDirection);
        return true;
    }

    @Override
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        // For creative slots, handle scrolling logic
        if (slotId >= 0 && slotId < 45) { // Creative slots 0-44
            // Calculate the actual item based on scroll position
            int scrolledIndex = this.clientScrollRow * 9 + slotId;
            
            if (scrolledIndex < filteredItems.size()) {
                // Send the clicked slot and the item stack that was actually in that slot (from client perspective)
                class_1799 clientSlotStack = filteredItems.get(scrolledIndex);
                // The clicked stack is sent along because the server's copy of the grid is not
                // scrolled, so the slot index alone cannot identify the item.
                OpenGuiPacket.CreativeSlotClickPayload payload = new OpenGuiPacket.CreativeSlotClickPayload(
                    slotId, button, actionType.name(), clientSlotStack);
                ClientPlayNetworking.send(payload);
                return;
            }
        }
        // For player inventory slots, handle normally
        super.method_2383(slot, slotId, button, actionType);
    }
    
    // Scrolling helper methods
    private boolean shouldShowScrollbar() {
        return filteredItems.size() > 45; // 45 is our visible slot limit
    }

    private void scrollByRows(int rows) {
        if (shouldShowScrollbar()) {
            int lastRow = (this.filteredItems.size() - 1) / 9;
            // Five rows are visible, so the top row can go no further than the last row minus 4.
            int maxScrollRow = Math.max(0, lastRow - 4);
            this.clientScrollRow = Math.max(0, Math.min(maxScrollRow, this.clientScrollRow + rows));
            this.updateCreativeSlots();
            
            // Update scroll offset for proper handle positioning
            this.scrollOffset = maxScrollRow > 0 ? (float) this.clientScrollRow / maxScrollRow : 0;
        }
    }

    private void updateClientScrollFromPercentage(float percentage) {
        if (shouldShowScrollbar()) {
            int lastRow = (this.filteredItems.size() - 1) / 9;
            int maxScrollRow = Math.max(0, lastRow - 4);
            // Rounds to the nearest row; 0.5 with a maximum row of 7 gives row 4.
            this.clientScrollRow = Math.round(percentage * maxScrollRow);
            this.updateCreativeSlots();
        }
    }
    
    private float getClientScrollPercentage() {
        if (!shouldShowScrollbar()) return 0.0f;
        int lastRow = (this.filteredItems.size() - 1) / 9;
        int maxScrollRow = Math.max(0, lastRow - 4);
        return maxScrollRow > 0 ? (float) this.clientScrollRow / maxScrollRow : 0;
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            if (parent != null) {
                this.field_22787.method_1507(parent);
            } else {
                super.method_25419();
            }
        }
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    private void requestResearchedItemsFromServer() {
        // Send a packet to request fresh data from the server
        OpenGuiPacket.sendRequestResearchedItemsPacket();
    }

    /**
     * Replaces the displayed researched items with the given item ids
     */
    public void updateResearchedItems(List<String> itemIdStrings) {
        // Replaces the list entirely; ids that fail to parse or resolve are skipped without any
        // error.
        this.allResearchedItems.clear();
        
        // Convert string IDs back to ItemStacks
        for (String itemIdString : itemIdStrings) {
            class_2960 itemId = class_2960.method_12829(itemIdString);
            if (itemId != null) {
                class_1792 item = class_7923.field_41178.method_63535(itemId);
                if (item != null) {
                    // Stacks of one serve only for display and for identifying the item; the count
                    // is set where items are given.
                    this.allResearchedItems.add(new class_1799(item, 1));
                }
            }
        }

        // Sort items alphabetically by name
        this.allResearchedItems.sort((a, b) -> a.method_7964().getString().compareToIgnoreCase(b.method_7964().getString()));
        
        // Filter and display the items
        updateFilteredItems();
        updateScrollButtons();
    }
}
