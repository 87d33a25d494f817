/*
 * Tests the research records on their own, without driving the game. An item record's count stops
 * at the required total and is marked done there. A player's record shows count/required until the
 * item reaches its requirement.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.*;

import ellano.cjm2.component.ItemResearchData;
import ellano.cjm2.component.PlayerResearchComponent;

import net.minecraft.class_1792;

import org.junit.jupiter.api.Test;

/** Research records: clamping at the requirement, and the progress text. */
class ComponentTest extends GameBase {

    @Test
    void itemResearchClampsAtTheRequiredTotal() {
        ItemResearchData partial = ItemResearchData.EMPTY.addResearch(60, 64);
        assertEquals(new ItemResearchData(60, false), partial);
        assertEquals(4, partial.getRemainingResearch(64));
        // 60 + 10 = 70 is more than 64, so the count stays at 64 and the flag turns true. The
        // remaining amount against a smaller total of 32 is 0, not negative.
        ItemResearchData full = partial.addResearch(10, 64);
        assertEquals(new ItemResearchData(64, true), full);
        assertEquals(0, full.getRemainingResearch(32));
    }

    @Test
    void playerResearchShowsCountUntilFullyResearched() {
        class_1792 stick = item("stick");
        PlayerResearchComponent some = PlayerResearchComponent.EMPTY.addResearch(stick, 10, 192);
        assertEquals("10/192", some.getResearchProgress(stick, 192));
        assertEquals("Fully Researched", some.addResearch(stick, 500, 192).getResearchProgress(stick, 192));
    }
}
