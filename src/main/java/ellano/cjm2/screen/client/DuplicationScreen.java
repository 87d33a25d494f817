/*
 * Shows the player's fully researched items as a scrollable grid, 8 across and 4 down, of blank
 * buttons with item icons drawn over them; clicking one sends a duplicate request carrying that
 * item's identifier. createItemButtons and renderItemIcons walk the handler's map with the same
 * window and the same position maths, so each icon lands on its own entry's button as long as the
 * map yields entries in the same order. Scrolling shifts scrollOffset by whole rows and rebuilds
 * the screen.
 */
package ellano.cjm2.screen.client;

import ellano.cjm2.network.OpenGuiPacket;
import ellano.cjm2.screen.DuplicationScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7923;

public class DuplicationScreen extends class_465<DuplicationScreenHandler> {
    private List<class_4185> itemButtons = new ArrayList<>();
    /**
     * Index of the first entry shown; it starts at 0 and moves only by whole rows, so it stays a
     * multiple of 8.
     */
    private int scrollOffset = 0;
    private static final int ITEMS_PER_ROW = 8;
    private static final int VISIBLE_ROWS = 4;

    public DuplicationScreen(DuplicationScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2779 = 166;
        // Placed from the panel height: 166 - 94 = 72, the y of the second label drawn in
        // method_2388.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Create item buttons for fully researched items
        createItemButtons();
    }

    private void createItemButtons() {
        itemButtons.clear();

        Map<class_2960, Integer> researchedItems = this.field_2797.getFullyResearchedItems();
        int startX = this.field_2776 + 8;
        int startY = this.field_2800 + 18;

        int buttonIndex = 0;
        for (Map.Entry<class_2960, Integer> entry : researchedItems.entrySet()) {
            // The index counts every entry, but only the 32 from scrollOffset onward get a button.
            if (buttonIndex >= scrollOffset && buttonIndex < scrollOffset + (ITEMS_PER_ROW * VISIBLE_ROWS)) {
                int displayIndex = buttonIndex - scrollOffset;
                // Example: entry 43 with scrollOffset 32 has displayIndex 11, so column 3 and row
                // 1, at startX + 60 and startY + 20; 20-pixel cells leave 2 pixels between the
                // 18-pixel buttons.
                int buttonX = startX + (displayIndex % ITEMS_PER_ROW) * 20;
                int buttonY = startY + (displayIndex / ITEMS_PER_ROW) * 20;

                class_4185 button = class_4185.method_46430(class_2561.method_30163(""), btn -> {
                    // Ask the server to duplicate the item with this identifier
                    OpenGuiPacket.sendDuplicateItemPacket(entry.getKey());
                })
                .method_46434(buttonX, buttonY, 18, 18)
                .method_46431();

                this.method_37063(button);
                itemButtons.add(button);
            }
            buttonIndex++;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // One row a wheel step, down to the window that holds the last item; the buttons are then
        // built anew for the new window.
        int rows = (this.field_2797.getFullyResearchedItems().size() + ITEMS_PER_ROW - 1) / ITEMS_PER_ROW;
        // Example: 50 items give 7 rows and maxOffset (7 - 4) * 8 = 24; 20 items give 3 rows, so
        // maxOffset is 0 and nothing scrolls.
        int maxOffset = Math.max(0, rows - VISIBLE_ROWS) * ITEMS_PER_ROW;
        // A positive verticalAmount moves up a row and a negative one moves down; zero leaves the
        // offset unchanged, yet the screen is still rebuilt.
        scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset - (int) Math.signum(verticalAmount) * ITEMS_PER_ROW));
        this.method_41843();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Icons follow the super call so the buttons it draws don't cover them.
        super.method_25394(context, mouseX, mouseY, delta);
        // Render items in grid
        renderItemIcons(context);

        // Tooltips are drawn after the screen contents, item icons included, so that they stay on top.
        this.method_2380(context, mouseX, mouseY);
    }

    private void renderItemIcons(class_332 context) {
        Map<class_2960, Integer> researchedItems = this.field_2797.getFullyResearchedItems();
        // One pixel inside the button origins used in createItemButtons, so each icon sits within
        // its 18-by-18 button.
        int startX = this.field_2776 + 9;
        int startY = this.field_2800 + 19;

        int buttonIndex = 0;
        for (Map.Entry<class_2960, Integer> entry : researchedItems.entrySet()) {
            if (buttonIndex >= scrollOffset && buttonIndex < scrollOffset + (ITEMS_PER_ROW * VISIBLE_ROWS)) {
                int displayIndex = buttonIndex - scrollOffset;
                int itemX = startX + (displayIndex % ITEMS_PER_ROW) * 20;
                int itemY = startY + (displayIndex / ITEMS_PER_ROW) * 20;

                // Get item from registry using identifier
                class_1792 item = class_7923.field_41178.method_63535(entry.getKey());
                class_1799 stack = new class_1799(item);
                context.method_51427(stack, itemX, itemY);
            }
            buttonIndex++;
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Simple background instead of texture
        context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xC0101010);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Label positions here are panel-relative, unlike the screen-space button positions in
        // createItemButtons.
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0xFF404040, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFF404040, false);
        // The hint is placed below the hotbar, clear of the title and the grid.
        context.method_51439(this.field_22793, class_2561.method_30163("Click items to duplicate:"), 10, 131, 0xFF404040, false);
    }
}
