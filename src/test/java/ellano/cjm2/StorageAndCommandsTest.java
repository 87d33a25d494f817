/*
 * Stops and restarts the game on world files written by hand, and runs commands at different op
 * levels or from the console. It then checks research counts, requirements and open screens.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Set;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** The world file's player keys, and who may run which command. */
class StorageAndCommandsTest extends GameBase {

    @Test
    void badUuidKeyInTheWorldFileIsSkipped() throws Exception {
        String uuid = game.player.method_5667().toString();
        game.stop();
        // The key that is not a UUID is skipped while loading. The next write, caused by
        // setResearch, contains only the real player's key.
        Files.writeString(WORLD_FILE, "{\"not-a-uuid\":{\"minecraft:stick\":5},\"" + uuid + "\":{\"minecraft:apple\":64}}");
        game = new Main(DIR);
        assertEquals(64, researched("apple"));
        setResearch("stick", 1);
        assertEquals(Set.of(uuid), json(WORLD_FILE).keySet());
    }

    @Test
    void unreadableWorldFileStartsTheServerAndIsNotOverwritten() throws Exception {
        game.stop();
        // The text ends before its closing braces, so it cannot be parsed. The server still
        // starts, and neither a research change nor the stop replaces the file.
        String truncated = "{\"" + game.player.method_5667() + "\":{\"minecraft:apple\":64";
        Files.writeString(WORLD_FILE, truncated);
        game = new Main(DIR);
        setResearch("stick", 1);
        game.stop();
        assertEquals(truncated, Files.readString(WORLD_FILE));
    }

    @Test
    void debugCommandsAreRefusedBelowOpLevel2() throws Exception {
        writeConfig("{\"itemSpecificAmounts\":{\"minecraft:stick\":10}}", -3_600_000);
        // At op level 1 the debug branch is refused as unknown, so both commands print the error.
        // Neither research nor the stick requirement changes.
        String out = act("op 1", "/journeymode debug research_all", "/journeymode debug reload_config");
        assertEquals(2, count(out, "Error: Unknown or incomplete command"));
        assertEquals(0, researched("apple"));
        assertEquals(192, req("stick"));
    }

    @Test
    void consoleCannotOpenScreensOrResearchAll() {
        String out = act("console /journeymode research", "console /journeymode duplication", "console /journeymode debug research_all");
        assertEquals(3, count(out, "Command result: 0"));
        assertNull(game.player.field_7512);
        assertNull(game.client.field_1755);
    }
}
