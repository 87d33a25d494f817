/*
 * Fills research for every item, then drives the scrollable grids of the creative duplication
 * screen and the Duplication Table. It reads slots, buttons, cursor and inventory back as text. A
 * left click puts a full stack on the cursor, and a right click adds one. A shift click sends a
 * stack to the inventory. Clicks only work for items whose research meets the requirement. The
 * table grid is also moved directly through its handler's scroll and search methods.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.*;

import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.screen.DuplicationScreenHandler;

import org.junit.jupiter.api.Test;

/**
 * The creative grid (key K) and the Duplication Table's grid, with all 46 items researched:
 * sorted by name, Apple is item 0 and Cobblestone item 9, Yellow Wool the last.
 */
class DuplicationGridTest extends GameBase {

    @Test
    void creativeSearchFiltersByNameAndStopsScrolling() {
        researchAll();
        act("key K");
        // The search leaves 16 wools, which fit on one page in slots 0 to 15. So Down is hidden
        // and inactive even after a scroll.
        String out = act("type WOOL", "scroll down", "screen");
        assertTrue(out.contains("button 1: ' Down ' (hidden) (inactive)"));
        assertTrue(out.contains("slot 0: 1 x Black Wool\n"));
        assertTrue(out.contains("slot 15: 1 x Yellow Wool\ntext field: 'WOOL'"));
        // Slot 1 of the wool list sorted by name is Blue Wool, and a left click gives a full 64.
        act("click 1");
        assertEquals("64 x Blue Wool", cursor());
    }

    @Test
    void creativeWheelAndButtonsScrollByRows() {
        researchAll();
        act("key K");
        // A scroll moves by one row of 9. Items 9 to 45 fill slots 0 to 36, Cobblestone to Yellow
        // Wool. That is the end of the list, so Down turns inactive.
        String out = act("scroll down", "screen");
        assertTrue(out.contains("button 0: ' Up '\nbutton 1: ' Down ' (inactive)"));
        assertTrue(out.contains("slot 0: 1 x Cobblestone\n"));
        assertTrue(out.contains("slot 36: 1 x Yellow Wool\ntext field"));
        act("click 36");
        assertEquals("64 x Yellow Wool", cursor());
        // The Up and Down buttons move by the same row: back to Apple at slot 0, then down to
        // Cobblestone again.
        assertTrue(act("button 0", "screen").contains("slot 0: 1 x Apple\n"));
        assertTrue(act("button 1", "screen").contains("slot 0: 1 x Cobblestone\n"));
    }

    @Test
    void creativeClicksGiveOnlyFullyResearchedItems() {
        researchAll();
        // Two right clicks on the same slot build up to 2. The left click after them replaces the
        // cursor with a full 64.
        act("key K", "click 0 right", "click 0 right");
        assertEquals("2 x Apple", cursor());
        act("click 0");
        assertEquals("64 x Apple", cursor());
        act("click 16 right");
        // A stack is capped by the item's own stack size: Bow gives 1, and a shift click on Ender
        // Pearl gives 16.
        assertEquals("1 x Ender Pearl", cursor());
        act("click 6");
        assertEquals("1 x Bow", cursor());
        act("click 16 shift");
        assertEquals("16 x Ender Pearl", inv(8));
        // Apple was set to its old requirement of 64 by research_all, so a requirement of 100
        // leaves it short. Neither click changes the Bow on the cursor or fills inventory slot 7.
        ResearchConfig.setResearchRequirement(item("apple"), 100);
        act("click 0", "click 0 shift");
        assertEquals("1 x Bow", cursor());
        assertEquals("empty", inv(7));
    }

    @Test
    void tableButtonsScrollToTheLastItems() {
        researchAll();
        // After three scrolls the table screen draws 30 buttons, and the last one, 29, still hands
        // an item to the inventory. Two scrolls back up show 32 buttons.
        act("give cirilsjourneymodemod_cjm2:duplication_table", "use", "scroll down", "scroll down", "scroll down");
        assertEquals(30, game.client.field_1755.buttons().size());
        act("button 29");
        assertNotEquals("empty", inv(1));
        act("scroll up", "scroll up");
        assertEquals(32, game.client.field_1755.buttons().size());
    }

    @Test
    void tableGridHandsOutCopiesAndFollowsSearchAndScroll() {
        researchAll();
        act("give cirilsjourneymodemod_cjm2:duplication_table", "use", "click 16 shift");
        assertEquals("16 x Ender Pearl", inv(8));
        act("give minecraft:cobblestone 512", "click 0 shift");
        assertEquals("64 x Apple", cursor());
        act("click 16 right", "click 16 right");
        assertEquals("2 x Ender Pearl", cursor());
        // With 64 apples already on the cursor, a left click leaves it at 64. The grid slot keeps
        // its single display copy.
        act("click 0");
        assertEquals("64 x Apple", cursor());
        assertEquals("1 x Apple", slot(0));

        DuplicationScreenHandler handler = (DuplicationScreenHandler) game.player.field_7512;
        // A scroll value of 1f jumps to the end: the 37 items from Cobblestone on fill slots 0 to
        // 36, and slot 37 is empty. A search then lists the 16 dyes from slot 0.
        handler.scrollItems(1f);
        assertEquals("1 x Cobblestone", slot(0));
        assertEquals("1 x Yellow Wool", slot(36));
        assertEquals("empty", slot(37));
        handler.setSearchText("Dye");
        assertEquals("1 x Black Dye", slot(0));
        assertEquals("1 x Yellow Dye", slot(15));
        assertEquals("empty", slot(16));
    }
}
