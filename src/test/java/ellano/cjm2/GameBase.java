/*
 * Runs each test against a Main started on target/game and stops it afterwards. Its helpers turn
 * short command lines and game state into strings the tests compare. The first start in the JVM
 * deletes the whole folder and keeps its output in boot. Later starts delete only the world and
 * each config file whose path lacks "template", so the template written at the first start stays.
 * Each start ends with a forced config reload, so requirements come from the config now on disk.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.data.ResearchDataStorage;
import ellano.cjm2.util.ResearchDataUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in game with the mod on one game dir, with a fresh world and the default config. */
abstract class GameBase {
    /**
     * WORLD_FILE holds research counts keyed by player UUID, then by item id, as the tests read
     * it.
     */
    static final Path DIR = Path.of("target/game"), CONFIG_DIR = DIR.resolve("config"),
            CONFIG = CONFIG_DIR.resolve("journey_mode_research.json"), WORLD = DIR.resolve("saves/world"),
            WORLD_FILE = WORLD.resolve("journey_mode_research.json");
    /** What the game printed while loading the mod (the first start in this JVM). */
    static String boot;
    Main game;

    @BeforeEach
    void start() throws IOException {
        if (boot == null) {
            delete(DIR);
        } else {
            delete(WORLD);
            for (Path file : files(CONFIG_DIR)) {
                if (!file.toString().contains("template")) {
                    Files.delete(file);
                }
            }
        }
        game = new Main(DIR);
        // The output of this first empty step becomes boot only on the first start; later starts
        // discard it.
        String out = act("");
        boot = boot == null ? out : boot;
        // ResearchConfig keeps static state across tests in one JVM. Forcing a reload here
        // replaces whatever an earlier test loaded with the config that was just written.
        ResearchConfig.forceReload();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /**
     * Sends each line to the game in order and joins what each one printed. A test can then look
     * for text from any step.
     */
    String act(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(game.act(line));
        }
        return out.toString();
    }

    /** Runs a client-side call, then the server tasks it queued; returns what the game printed. */
    String send(Runnable call) {
        call.run();
        return act("");
    }

    static int count(String text, String part) {
        // Counts non-overlapping matches. The limit -1 keeps trailing empty pieces, so "a,b,"
        // split on "," gives 3 pieces, which means 2 matches.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** Where the screen output drew the text: x, then y. */
    static int[] at(String out, String text) {
        // Only the first match counts. The assertion message is the text itself, so a failure
        // names what was not drawn.
        Matcher at = Pattern.compile("text: " + Pattern.quote(text) + " at (\\d+),(\\d+)").matcher(out);
        assertTrue(at.find(), text);
        return new int[] {Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2))};
    }

    static class_2960 id(String name) {
        return class_2960.method_12829(name);
    }

    static class_1792 item(String name) {
        return class_7923.field_41178.method_63535(id(name));
    }

    static int req(String name) {
        return ResearchConfig.getResearchRequirement(item(name));
    }

    int researched(String name) {
        return ResearchDataUtil.getResearchCount(game.player, item(name));
    }

    void setResearch(String name, int count) {
        // Writes straight into ResearchDataStorage under the player's UUID from method_5667,
        // without using the research station.
        ResearchDataStorage.setResearchCount(game.player.method_5667(), id(name).toString(), count);
    }

    void researchAll() {
        act("op 2", "/journeymode debug research_all");
    }

    String cursor() {
        return game.player.field_7512.method_34255().toString();
    }

    String slot(int index) {
        return game.player.field_7512.method_7611(index).method_7677().toString();
    }

    String inv(int index) {
        return game.player.method_31548().method_5438(index).toString();
    }

    /** Writes the config file with its modification time moved by ageMillis from now. */
    static void writeConfig(String json, long ageMillis) throws IOException {
        Files.writeString(CONFIG, json);
        // A negative ageMillis dates the file in the past: -3_600_000 puts it one hour back, and
        // 60_000 a minute ahead.
        Files.setLastModifiedTime(CONFIG, FileTime.fromMillis(System.currentTimeMillis() + ageMillis));
    }

    static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static List<Path> files(Path dir) throws IOException {
        // A missing folder gives an empty list instead of an exception. The sorted order lets two
        // listings be compared with equals.
        if (!Files.exists(dir)) {
            return List.of();
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(Files::isRegularFile).sorted().toList();
        }
    }

    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> walk = Files.walk(dir)) {
                // Reverse path order visits each child before its parent, so each folder is
                // already empty when it is deleted.
                for (Path path : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }
}
