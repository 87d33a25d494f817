/*
 * Writes config files into the shared config folder, triggers a reload, then checks the
 * requirements that are looked up and the file as rewritten. Bad values are repaired in place, and
 * the text as written is copied to the _old file. JSON that will not parse is moved to a numbered
 * backup file and replaced by defaults. The file's modification time decides whether a plain
 * reload reads it.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import ellano.cjm2.config.ResearchConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Requirement lookup, repair of bad files, and when the file is read again. */
class ConfigTest extends GameBase {
    static final Path OLD = CONFIG_DIR.resolve("journey_mode_research_old.json");

    @Test
    void requirementIsItemIdThenTagThenStackSizeDefault() throws Exception {
        writeConfig("{\"defaultStackableAmount\":50,\"defaultNonStackableAmount\":2,"
                + "\"tagBasedAmounts\":{\"Not A Tag\":1,\"minecraft:planks\":9},"
                + "\"itemSpecificAmounts\":{\"minecraft:oak_planks\":7}}", 0);
        ResearchConfig.forceReload();
        // oak_planks matches its own item entry (7) before the planks tag (9). birch_planks has
        // only the tag. egg and bow fall back to the stackable default 50 and the non-stackable
        // default 2.
        assertEquals(List.of(7, 9, 50, 2), Stream.of("oak_planks", "birch_planks", "egg", "bow").map(GameBase::req).toList());
    }

    @Test
    void invalidValuesAreRepairedAndTheOldFileKept() throws Exception {
        String bad = "{\"defaultStackableAmount\":0,\"defaultNonStackableAmount\":-1,"
                + "\"tagBasedAmounts\":null,\"itemSpecificAmounts\":{\"minecraft:apple\":5}}";
        writeConfig(bad, 0);
        ResearchConfig.forceReload();
        assertEquals(bad, Files.readString(OLD));
        JsonObject fixed = json(CONFIG);
        assertEquals(64, fixed.get("defaultStackableAmount").getAsInt());
        assertEquals(3, fixed.get("defaultNonStackableAmount").getAsInt());
        assertEquals(0, fixed.getAsJsonObject("tagBasedAmounts").size());
        // 0 and -1 are replaced by 64 and 3, and the null tag map by an empty one. So oak_planks
        // now gets the stackable default 64, and the apple entry of 5 is kept.
        assertEquals(List.of(5, 64, 3), Stream.of("apple", "oak_planks", "diamond_sword").map(GameBase::req).toList());

        // An empty file is also copied to the _old file, and defaults with stick at 192 are
        // written in its place.
        writeConfig("", 0);
        ResearchConfig.forceReload();
        assertEquals("", Files.readString(OLD));
        assertEquals(192, json(CONFIG).getAsJsonObject("itemSpecificAmounts").get("minecraft:stick").getAsInt());
    }

    @Test
    void unreadableJsonIsMovedToABackupAndDefaultsWritten() throws Exception {
        writeConfig("{\"itemSpecificAmounts\": [", 0);
        ResearchConfig.forceReload();
        List<Path> backups = files(CONFIG_DIR).stream()
                .filter(p -> p.getFileName().toString().matches("journey_mode_research_backup_\\d+\\.json")).toList();
        assertEquals(1, backups.size());
        assertEquals("{\"itemSpecificAmounts\": [", Files.readString(backups.get(0)));
        assertEquals(192, json(CONFIG).getAsJsonObject("itemSpecificAmounts").get("minecraft:stick").getAsInt());
        assertEquals(192, req("stick"));
    }

    @Test
    void reloadReadsOnlyANewerFileButDebugReloadAlwaysReads() throws Exception {
        // Dated an hour back, the file is older than the load done in start(). The plain reload
        // keeps stick at 192, while the debug reload at op level 2 reads 10.
        writeConfig("{\"itemSpecificAmounts\":{\"minecraft:stick\":10}}", -3_600_000);
        assertTrue(act("/journeymode reload").contains("Command result: 1"));
        assertEquals(192, req("stick"));
        assertTrue(act("op 2", "/journeymode debug reload_config").contains("Command result: 1"));
        assertEquals(10, req("stick"));
    }
}
