/*
 * Drives the research station for a fresh player and checks research counts and what its two
 * buttons leave in the slots.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/** What the Research and Research All buttons take from the player. */
class ResearchStationTest extends GameBase {

    @Test
    void researchTakesOnlyWhatIsStillNeededAndLeavesAFullyResearchedItem() {
        setResearch("stick", 150);
        // Stick needs 192 and has 150, so only 42 of the 64 are taken and 22 stay in the input. A
        // second press on the now fully researched item takes nothing and plays no sound.
        act("give minecraft:stick 64", "/journeymode research", "click 28", "click 0", "button 0");
        assertEquals(192, researched("stick"));
        assertEquals("22 x Stick", slot(0));
        String out = act("button 0", "screen");
        assertFalse(out.contains("Sound"));
        assertTrue(out.contains("text: Fully Researched"));
        assertEquals("22 x Stick", slot(0));
        assertEquals(192, researched("stick"));
    }

    @Test
    void researchAllTakesFromEverySlotUpToTheRequirement() {
        setResearch("apple", 64);
        setResearch("oak_planks", 30);
        // Planks at 30 need 98 of the 138, leaving 40 over two slots. Apple, already at 64, keeps
        // all 5, and bow takes its single 1. Only one sound plays for the whole press.
        act("give minecraft:oak_planks 138", "give minecraft:apple 5", "give minecraft:bow", "/journeymode research");
        String out = act("button 1");
        assertEquals(1, count(out, "Sound: "));
        assertEquals(128, researched("oak_planks"));
        assertEquals(1, researched("bow"));
        assertEquals(64, researched("apple"));
        assertEquals(List.of("empty", "30 x Oak Planks", "10 x Oak Planks", "5 x Apple", "empty"),
                IntStream.range(0, 5).mapToObj(this::inv).toList());
    }
}
