/*
 * Runs a menu with one research input slot above the player's main inventory and hotbar, and turns
 * items into research progress. performResearch uses only as many items from the input slot as the
 * item still needs, and performResearchAll does the same for every slot of the player's inventory.
 * Both act only when the player is a class_3222, and both refresh the screen through method_7623
 * after a change. When the menu closes, the input inventory is passed to method_7607 after the
 * default close handling.
 */
package ellano.cjm2.screen;

import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.util.ResearchDataUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public class ResearchScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final class_1657 player;

    /**
     * Overrides method_7675 to a fixed 64 for the input slot.
     */
    public static class ResearchSlot extends class_1735 {
        public ResearchSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public int method_7675() {
            return 64;
        }
    }

    public ResearchScreenHandler(int syncId, class_1661 playerInventory) {
        // Gives the handler its own one-slot inventory; this is the constructor that
        // ModScreenHandlers registers.
        this(syncId, playerInventory, new class_1277(1));
    }

    public ResearchScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(ModScreenHandlers.RESEARCH_SCREEN_HANDLER, syncId);
        this.inventory = inventory;
        this.player = playerInventory.field_7546;

        // Research slot (centered at x=80)
        this.method_7621(new ResearchSlot(inventory, 0, 80, 7));

        // Player inventory slots
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Covers inventory indices 9 to 35, so handler slot 0 is the input slot, 1 to 27
                // the main inventory and 28 to 36 the hotbar. For example, i = 1 and j = 2 give
                // index 20 at x = 44, y = 69.
                this.method_7621(new class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 51 + i * 18));
            }
        }

        // Player hotbar
        for (int i = 0; i < 9; i++) {
            this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 109));
        }
    }

    public void performResearch() {
        if (player instanceof class_3222) {
            class_1799 researchStack = this.inventory.method_5438(0);
            if (!researchStack.method_7960()) {
                class_1792 item = researchStack.method_7909();
                if (ResearchDataUtil.isFullyResearched(player, item)) {
                    return;
                }

                int currentResearch = ResearchDataUtil.getResearchCount(player, item);
                int requiredTotal = ResearchConfig.getResearchRequirement(item);
                // For example, a requirement of 50 with 30 already recorded leaves 20 needed.
                int neededResearch = requiredTotal - currentResearch;

                // Calculate how much research we can consume
                int availableAmount = researchStack.method_7947();
                // With 64 items in the slot and 20 needed, 20 are consumed and 44 remain. If
                // needed is zero or less, toConsume is not positive and nothing changes.
                int toConsume = Math.min(availableAmount, neededResearch);

                if (toConsume > 0) {
                    // Add research as a single action
                    ResearchDataUtil.addResearch(player, item, toConsume);

                    // Remove consumed items
                    class_1799 remaining = researchStack.method_7972();
                    remaining.method_7934(toConsume);
                    this.inventory.method_5447(0, remaining.method_7960() ? class_1799.field_8037 : remaining);

                    // Play success sound and update screen
                    if (player instanceof class_3222 serverPlayer) {
                        serverPlayer.method_5783(class_3417.field_15119, 1.0f, 1.0f);
                    }
                    this.method_7623();
                }
            }
        }
    }
    
    public void performResearchAll() {
        if (!(player instanceof class_3222)) {
            return;
        }
        
        // Track which items we've modified
        Map<Integer, class_1799> originalStacks = new HashMap<>();
        boolean anyResearch = false;

        // Check all inventory items including hotbar
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                class_1792 item = stack.method_7909();
                if (!ResearchDataUtil.isFullyResearched(player, item)) {
                    int currentResearch = ResearchDataUtil.getResearchCount(player, item);
                    int requiredTotal = ResearchConfig.getResearchRequirement(item);
                    int neededResearch = requiredTotal - currentResearch;

                    // Skips items that are not marked fully researched but have no remaining need.
                    if (neededResearch > 0) {
                        // Calculate how much research we can consume from this stack
                        int availableAmount = stack.method_7947();
                        int toConsume = Math.min(availableAmount, neededResearch);

                        // Store original stack
                        originalStacks.put(i, stack.method_7972());

                        // Add research as a single action
                        ResearchDataUtil.addResearch(player, item, toConsume);

                        // Remove consumed items
                        class_1799 remaining = stack.method_7972();
                        remaining.method_7934(toConsume);
                        player.method_31548().method_5447(i, remaining.method_7960() ? class_1799.field_8037 : remaining);
                        
                        anyResearch = true;
                    }
                }
            }
        }
        
        // The sound and the screen update happen once after the loop, not once per slot, and only
        // if at least one slot was consumed.
        if (anyResearch) {
            // Play success sound
            if (player instanceof class_3222 serverPlayer) {
                serverPlayer.method_5783(class_3417.field_15119, 1.0f, 1.5f);
            }
            this.method_7623();
        }
    }

    public String getResearchProgress() {
        class_1799 researchStack = inventory.method_5438(0);
        if (researchStack.method_7960()) {
            // Returns an empty string when the input slot is empty, without consulting the
            // research data.
            return "";
        }

        return ResearchDataUtil.getResearchProgress(player, researchStack.method_7909());
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 clickedSlot = this.field_7761.get(slot);
        if (clickedSlot.method_7681()) {
            class_1799 originalStack = clickedSlot.method_7677();
            newStack = originalStack.method_7972();
            // The input slot moves into the player's slots, searching from the end; player slots
            // move into the input slot.
            if (slot < this.inventory.method_5439()) {
                if (!this.method_7616(originalStack, this.inventory.method_5439(), this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(originalStack, 0, this.inventory.method_5439(), false)) {
                return class_1799.field_8037;
            }

            // method_7616 works on originalStack itself, so afterwards an emptied stack clears the
            // slot, and any other result marks the slot changed through method_7668.
            if (originalStack.method_7960()) {
                clickedSlot.method_53512(class_1799.field_8037);
            } else {
                clickedSlot.method_7668();
            }
        }

        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Validity is delegated to the backing inventory's own check for this player.
        return this.inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.method_7607(player, this.inventory);
    }
}
