/*
 * Supplies how many of each item must be researched, read from journey_mode_research.json in the
 * Fabric config directory into the static config. load parses the file with Gson and repairs
 * missing maps and non-positive defaults. When the file is absent or cannot be read, load writes
 * defaults, and it first moves an unreadable file aside. getResearchRequirement picks an
 * item-specific amount, then the first matching tag amount, then a default chosen by maximum stack
 * size. lastModified holds the file time seen at the last load or save, and checkAndReload reloads
 * only when the file on disk is newer. The public accessors call load on first use while config is
 * still null.
 */
package ellano.cjm2.config;

import ellano.cjm2.CirilsJourneyModeMod_CJM2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class ResearchConfig {

    /**
     * Pretty printing puts the saved file on several lines. generateTemplate also relies on the
     * output starting with an opening brace.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Every read, write and backup goes through this path, and the backup files are placed beside
     * it through getParent.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("journey_mode_research.json");

    /**
     * This stays null until the first load. getResearchRequirement, getConfig and
     * setResearchRequirement call load when they find it null.
     */
    private static ResearchConfigData config;
    /**
     * Holds the file's modification time in milliseconds as of the last load or save, and 0 when
     * it is unknown. save updates it, so the mod's own writes are never taken for outside edits.
     */
    private static long lastModified = 0;

    /**
     * Gson builds this class with its no-argument constructor, so fields missing from the JSON
     * keep these initial values. An explicit null in the file still overwrites a map, and
     * validateAndFixConfig repairs that case.
     */
    public static class ResearchConfigData {
        public int defaultStackableAmount = 64;
        public int defaultNonStackableAmount = 3;
        /**
         * Keys are tag ids such as minecraft:axes, parsed again on each check in isItemInTag.
         */
        public Map<String, Integer> tagBasedAmounts = new HashMap<>();
        /**
         * Keys are full item ids compared as strings, such as minecraft:stick, and they outrank
         * any tag.
         */
        public Map<String, Integer> itemSpecificAmounts = new HashMap<>();
    }

    public static void load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                // An empty file or a literal null makes fromJson return null, and
                // validateAndFixConfig then replaces it with defaults.
                config = GSON.fromJson(json, ResearchConfigData.class);

                // Repaired values are written back, but only after the file as read has been
                // copied aside.
                boolean needsSave = validateAndFixConfig();
                if (needsSave) {
                    backupAndSaveFixed();
                } else {
                    CirilsJourneyModeMod_CJM2.LOGGER.info("Journey Mode research config loaded successfully");
                }

                // The time is taken after any save, so a repair written here does not set off
                // another reload.
                lastModified = getConfigFileModificationTime();
            } else {
                // When no file exists yet, the defaults are written so there is something to edit.
                config = createDefaultConfig();
                save();
                CirilsJourneyModeMod_CJM2.LOGGER.info("Journey Mode research config created with defaults");
                lastModified = getConfigFileModificationTime();
            }
        } catch (IOException | JsonSyntaxException e) {
            CirilsJourneyModeMod_CJM2.LOGGER.error("Failed to load research config: {}", e.getMessage());
            CirilsJourneyModeMod_CJM2.LOGGER.info("Creating backup and generating new default config");

            // The move must come before save, or save would overwrite the broken file before it
            // could be kept.
            backupCorruptedConfig();

            config = createDefaultConfig();
            save();
            lastModified = getConfigFileModificationTime();
        }
    }

    /**
     * Builds a complete config with no null maps, so validateAndFixConfig accepts it as it is.
     * Both maps are keyed by id strings. Item ids go in itemSpecificAmounts and tag ids in
     * tagBasedAmounts, whatever order the puts appear in.
     */
    private static ResearchConfigData createDefaultConfig() {
        ResearchConfigData defaultConfig = new ResearchConfigData();

        // These repeat the field initializers of ResearchConfigData.
        defaultConfig.defaultStackableAmount = 64;
        defaultConfig.defaultNonStackableAmount = 3;

        // These tag entries are tested in isItemInTag against the item registry's tags of the same
        // id.
        defaultConfig.tagBasedAmounts.put("minecraft:axes", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:pickaxes", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:swords", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:shovels", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:hoes", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:head_armor", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:chest_armor", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:leg_armor", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:foot_armor", 1);

        defaultConfig.tagBasedAmounts.put("minecraft:banners", 3);
        defaultConfig.tagBasedAmounts.put("minecraft:beds", 3);
        defaultConfig.tagBasedAmounts.put("minecraft:chains", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:doors", 16);
        defaultConfig.tagBasedAmounts.put("minecraft:flowers", 16);
        defaultConfig.tagBasedAmounts.put("minecraft:saplings", 16);
        defaultConfig.tagBasedAmounts.put("minecraft:signs", 16);
        defaultConfig.tagBasedAmounts.put("minecraft:shulker_boxes", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:note_block", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:dragon_egg", 1);

        defaultConfig.itemSpecificAmounts.put("minecraft:beacon", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:nether_star", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:totem_of_undying", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:elytra", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:decorated_pot_sherds", 1);
        defaultConfig.tagBasedAmounts.put("minecraft:music_discs", 1);

        defaultConfig.tagBasedAmounts.put("minecraft:harnesses", 3);
        defaultConfig.tagBasedAmounts.put("minecraft:skulls", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:shulker_shell", 8);
        defaultConfig.itemSpecificAmounts.put("minecraft:phantom_membrane", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:heart_of_the_sea", 3);
        defaultConfig.itemSpecificAmounts.put("minecraft:nautilus_shell", 3);

        defaultConfig.tagBasedAmounts.put("minecraft:rails", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:trapdoors", 48);

        defaultConfig.tagBasedAmounts.put("minecraft:meat", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:fishes", 10);
        defaultConfig.itemSpecificAmounts.put("minecraft:golden_apple", 10);
        defaultConfig.itemSpecificAmounts.put("minecraft:cake", 3);

        defaultConfig.itemSpecificAmounts.put("minecraft:enchanted_golden_apple", 3);

        defaultConfig.tagBasedAmounts.put("minecraft:eggs", 32);

        defaultConfig.itemSpecificAmounts.put("minecraft:blaze_powder", 20);
        defaultConfig.itemSpecificAmounts.put("minecraft:ghast_tear", 20);
        defaultConfig.itemSpecificAmounts.put("minecraft:spider_eye", 20);
        defaultConfig.itemSpecificAmounts.put("minecraft:fermented_spider_eye", 20);
        defaultConfig.itemSpecificAmounts.put("minecraft:glistering_melon_slice", 20);
        defaultConfig.itemSpecificAmounts.put("minecraft:gunpowder", 20);

        // Item entries are checked before tags, so minecraft:stick resolves to 192 whatever tags
        // it belongs to.
        defaultConfig.itemSpecificAmounts.put("minecraft:iron_ingot", 96);
        defaultConfig.itemSpecificAmounts.put("minecraft:gold_ingot", 64);
        defaultConfig.itemSpecificAmounts.put("minecraft:copper_ingot", 96);
        defaultConfig.itemSpecificAmounts.put("minecraft:netherite_ingot", 5);
        defaultConfig.itemSpecificAmounts.put("minecraft:stick", 192);

        defaultConfig.itemSpecificAmounts.put("minecraft:experience_bottle", 30);

        defaultConfig.itemSpecificAmounts.put("minecraft:ender_pearl", 16);
        defaultConfig.itemSpecificAmounts.put("minecraft:blaze_rod", 16);

        defaultConfig.itemSpecificAmounts.put("minecraft:arrow", 96);
        defaultConfig.itemSpecificAmounts.put("minecraft:spectral_arrow", 96);
        defaultConfig.itemSpecificAmounts.put("minecraft:tipped_arrow", 96);
        defaultConfig.itemSpecificAmounts.put("minecraft:tnt", 32);
        defaultConfig.itemSpecificAmounts.put("minecraft:firework_rocket", 64);

        defaultConfig.tagBasedAmounts.put("minecraft:coal_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:copper_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:iron_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:gold_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:diamond_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:emerald_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:lapis_ores", 32);
        defaultConfig.tagBasedAmounts.put("minecraft:redstone_ores", 32);

        defaultConfig.tagBasedAmounts.put("minecraft:planks", 128);
        defaultConfig.tagBasedAmounts.put("minecraft:logs", 64);

        defaultConfig.itemSpecificAmounts.put("minecraft:cobblestone", 128);
        defaultConfig.itemSpecificAmounts.put("minecraft:stone", 128);
        defaultConfig.itemSpecificAmounts.put("minecraft:dirt", 128);
        defaultConfig.itemSpecificAmounts.put("minecraft:sand", 128);
        defaultConfig.itemSpecificAmounts.put("minecraft:gravel", 128);
        defaultConfig.itemSpecificAmounts.put("minecraft:torch", 128);

        defaultConfig.tagBasedAmounts.put("minecraft:lanterns", 48);
        defaultConfig.tagBasedAmounts.put("minecraft:leaves", 48);

        defaultConfig.tagBasedAmounts.put("minecraft:slabs", 128);
        defaultConfig.tagBasedAmounts.put("minecraft:stairs", 128);

        defaultConfig.tagBasedAmounts.put("minecraft:walls", 96);
        defaultConfig.tagBasedAmounts.put("minecraft:fences", 96);
        defaultConfig.tagBasedAmounts.put("minecraft:fence_gates", 96);

        return defaultConfig;
    }

    /**
     * Returns true when something was repaired, which makes load save the file. Only the two maps
     * and the two defaults are checked, and entries inside the maps are kept as read. For example,
     * defaultStackableAmount 0 becomes 64 and the method returns true.
     */
    private static boolean validateAndFixConfig() {
        boolean changed = false;

        // A null object gets full defaults, and the method returns at once because nothing else is
        // left to check.
        if (config == null) {
            config = createDefaultConfig();
            return true;
        }

        if (config.tagBasedAmounts == null) {
            config.tagBasedAmounts = new HashMap<>();
            changed = true;
        }

        if (config.itemSpecificAmounts == null) {
            config.itemSpecificAmounts = new HashMap<>();
            changed = true;
        }

        if (config.defaultStackableAmount <= 0) {
            config.defaultStackableAmount = 64;
            changed = true;
        }

        if (config.defaultNonStackableAmount <= 0) {
            config.defaultNonStackableAmount = 3;
            changed = true;
        }

        return changed;
    }

    /**
     * The current time in milliseconds goes into the name, so a later corruption does not
     * overwrite an earlier backup. Moving the file leaves the config path empty for the save that
     * follows in load. If the move fails, only a warning is logged, and load's save then writes
     * over the file.
     */
    private static void backupCorruptedConfig() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                Path backupPath = CONFIG_PATH.getParent().resolve("journey_mode_research_backup_" + System.currentTimeMillis() + ".json");
                Files.move(CONFIG_PATH, backupPath);
                CirilsJourneyModeMod_CJM2.LOGGER.info("Corrupted config backed up to: {}", backupPath);
            }
        } catch (IOException e) {
            CirilsJourneyModeMod_CJM2.LOGGER.warn("Failed to backup corrupted config: {}", e.getMessage());
        }
    }

    /**
     * The backup name is fixed and replaced each time, so it keeps only the latest copy taken
     * before a repair. The copy is made before save, so it holds the values as they were read from
     * disk.
     */
    private static void backupAndSaveFixed() {
        try {
            Path backupPath = CONFIG_PATH.getParent().resolve("journey_mode_research_old.json");

            if (Files.exists(CONFIG_PATH)) {
                Files.copy(CONFIG_PATH, backupPath, StandardCopyOption.REPLACE_EXISTING);
            }

            save();
            CirilsJourneyModeMod_CJM2.LOGGER.info("Config updated and old version backed up");

        } catch (IOException e) {
            CirilsJourneyModeMod_CJM2.LOGGER.warn("Failed to backup old config: {}", e.getMessage());
            // Even when the backup fails, the repaired config is still written.
            save();
        }
    }

    /**
     * Creating the directories covers a first run with no config folder. Write errors are logged
     * and not thrown, so callers go on with the in-memory config.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(config);
            Files.writeString(CONFIG_PATH, json);
            // Recording the new time here stops checkAndReload from treating this write as an
            // outside change.
            lastModified = getConfigFileModificationTime();
        } catch (IOException e) {
            CirilsJourneyModeMod_CJM2.LOGGER.error("Failed to save research config", e);
        }
    }

    /**
     * Polls by timestamp and does not watch the file. A deleted file leaves the in-memory config
     * as it is.
     */
    public static void checkAndReload() {
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }

        long currentModified = getConfigFileModificationTime();
        // A strictly newer time is needed. A file restored with an older timestamp is not
        // reloaded.
        if (currentModified > lastModified) {
            CirilsJourneyModeMod_CJM2.LOGGER.info("Config file changed detected, reloading research configuration...");
            load();
            CirilsJourneyModeMod_CJM2.LOGGER.info("Research configuration reloaded successfully!");
        }
    }

    /**
     * Returns 0 when the time cannot be read, such as for a missing file. 0 is also the initial
     * value of lastModified.
     */
    private static long getConfigFileModificationTime() {
        try {
            return Files.getLastModifiedTime(CONFIG_PATH).toMillis();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Reloads whatever the timestamp says, going through the same repair and backup steps as load.
     */
    public static void forceReload() {
        CirilsJourneyModeMod_CJM2.LOGGER.info("Force reloading research configuration...");
        load();
        CirilsJourneyModeMod_CJM2.LOGGER.info("Research configuration force reloaded!");
    }

    /**
     * Lookup order is item id, then tag, then stack size. For example, minecraft:stick returns
     * 192, and an unlisted item whose maximum stack size is 16 returns defaultStackableAmount.
     */
    public static int getResearchRequirement(class_1792 item) {
        if (config == null) {
            load();
        }

        class_2960 itemId = class_7923.field_41178.method_10221(item);
        String itemIdString = itemId.toString();

        // Item ids are matched as whole strings, so the key must include the namespace, as in
        // minecraft:stick.
        if (config.itemSpecificAmounts.containsKey(itemIdString)) {
            return config.itemSpecificAmounts.get(itemIdString);
        }

        // Tags are tried in the map's iteration order, and the first one that contains the item
        // wins. An item in two listed tags therefore gets whichever tag comes up first.
        for (Map.Entry<String, Integer> tagEntry : config.tagBasedAmounts.entrySet()) {
            String tagName = tagEntry.getKey();
            if (isItemInTag(item, tagName)) {
                return tagEntry.getValue();
            }
        }

        int maxStackSize = item.method_7882();
        // Any stack size above 1 counts as stackable, and a size of exactly 1 uses
        // defaultNonStackableAmount.
        if (maxStackSize > 1) {
            return config.defaultStackableAmount;
        } else {
            return config.defaultNonStackableAmount;
        }
    }

    /**
     * A tag name that cannot be parsed or checked counts as no match, so getResearchRequirement
     * moves on to the next tag.
     */
    private static boolean isItemInTag(class_1792 item, String tagName) {
        try {
            class_2960 tagId = class_2960.method_12829(tagName);
            // A null id here means tagName is not a valid identifier string.
            if (tagId == null) {
                CirilsJourneyModeMod_CJM2.LOGGER.warn("Invalid tag name: {}", tagName);
                return false;
            }

            class_6862<class_1792> tagKey = class_6862.method_40092(class_7923.field_41178.method_46765(), tagId);
            boolean isInTag = class_7923.field_41178.method_47983(item).method_40220(tagKey);

            String itemIdString = class_7923.field_41178.method_10221(item).toString();
            // This only logs, for three exact tag names and item ids containing the listed
            // substrings, and it does not change the returned value.
            if (tagName.equals("minecraft:tools") || tagName.equals("minecraft:armor") || tagName.equals("minecraft:ores")) {
                if (itemIdString.contains("sword") || itemIdString.contains("pickaxe") || itemIdString.contains("helmet") || itemIdString.contains("iron_ore") || itemIdString.contains("coal_ore")) {
                    CirilsJourneyModeMod_CJM2.LOGGER.info("DEBUG: Checking {} against tag {}: {}", itemIdString, tagName, isInTag);
                }
            }

            return isInTag;
        } catch (Exception e) {
            CirilsJourneyModeMod_CJM2.LOGGER.warn("Failed to check tag '{}' for item '{}': {}", tagName, class_7923.field_41178.method_10221(item), e.getMessage());
            return false;
        }
    }

    /**
     * Returns the shared object itself, so changes made through it only reach the file when save
     * is called.
     */
    public static ResearchConfigData getConfig() {
        if (config == null) {
            load();
        }
        return config;
    }

    /**
     * The item gets an item-specific override, which then outranks every tag and default for that
     * item. Saving right away also moves lastModified forward, so checkAndReload does not reload
     * the config.
     */
    public static void setResearchRequirement(class_1792 item, int amount) {
        if (config == null) {
            load();
        }

        class_2960 itemId = class_7923.field_41178.method_10221(item);
        config.itemSpecificAmounts.put(itemId.toString(), amount);
        save();
    }

    /**
     * Writes a separate template file built from the defaults, which load never reads. Only a copy
     * placed at journey_mode_research.json takes effect.
     */
    public static void generateTemplate() {
        Path templatePath = FabricLoader.getInstance().getConfigDir().resolve("journey_mode_research_template.json");
        ResearchConfigData template = createDefaultConfig();

        try {
            Files.createDirectories(templatePath.getParent());
            String json = GSON.toJson(template);

            // The leading brace is dropped from GSON's output and the _comment_ keys are put in
            // its place, so the result stays one JSON object. Gson skips keys with no matching
            // field when reading, so a copied template still loads with these entries left in.
            String documentedJson = "{\n" +
                "  \"_comment_1\": \"=== Journey Mode Research Requirements Configuration Template ===\",\n" +
                "  \"_comment_2\": \"This file shows all available configuration options with explanations.\",\n" +
                "  \"_comment_3\": \"\",\n" +
                "  \"_comment_4\": \"=== PRIORITY ORDER (highest to lowest) ===\",\n" +
                "  \"_comment_5\": \"1. itemSpecificAmounts - Override specific items (e.g. 'minecraft:diamond': 15)\",\n" +
                "  \"_comment_6\": \"2. tagBasedAmounts - Set amounts for item categories (e.g. 'minecraft:axes': 1)\",\n" +
                "  \"_comment_7\": \"3. defaultStackableAmount/defaultNonStackableAmount - Fallback defaults\",\n" +
                "  \"_comment_8\": \"\",\n" +
                "  \"_comment_9\": \"=== TERRARIA-INSPIRED CATEGORIES ===\",\n" +
                "  \"_comment_10\": \"Weapons/Tools/Armor: 1 each (minecraft:axes, minecraft:swords, minecraft:head_armor, etc.)\",\n" +
                "  \"_comment_11\": \"Boss/Rare Items: 3-5 each (minecraft:beacon, minecraft:heart_of_the_sea, etc.)\",\n" +
                "  \"_comment_12\": \"Food/Special: 10 each (minecraft:golden_apple, minecraft:fishes, etc.)\",\n" +
                "  \"_comment_13\": \"Gems: 15 each (minecraft:diamond, minecraft:emerald, etc.)\",\n" +
                "  \"_comment_14\": \"Potions/Brewing: 20 each (minecraft:blaze_powder, minecraft:ghast_tear, etc.)\",\n" +
                "  \"_comment_15\": \"Materials/Bars: 25 each (minecraft:iron_ingot, minecraft:planks, etc.)\",\n" +
                "  \"_comment_16\": \"Recovery: 30 each (minecraft:experience_bottle, etc.)\",\n" +
                "  \"_comment_17\": \"Special Items: 50 each (minecraft:ender_pearl, minecraft:blaze_rod, etc.)\",\n" +
                "  \"_comment_18\": \"Ammunition/Explosives: 99 each (minecraft:arrow, minecraft:tnt, etc.)\",\n" +
                "  \"_comment_19\": \"Ores/Blocks: 100 each (minecraft:coal_ores, minecraft:cobblestone, etc.)\",\n" +
                "  \"_comment_20\": \"Platforms: 200 each (minecraft:slabs, minecraft:stairs, etc.)\",\n" +
                "  \"_comment_21\": \"Walls: 400 each (minecraft:cobblestone_wall, etc.)\",\n" +
                "  \"_comment_22\": \"\",\n" +
                "  \"_comment_23\": \"=== HOW TO USE ===\",\n" +
                "  \"_comment_24\": \"1. Copy this template to 'journey_mode_research.json'\",\n" +
                "  \"_comment_25\": \"2. Remove all _comment_ lines\",\n" +
                "  \"_comment_26\": \"3. Modify values as needed\",\n" +
                "  \"_comment_27\": \"4. Changes are automatically reloaded when you enter/rejoin the world!\",\n" +
                "  \"_comment_28\": \"   Or use '/journeymode reload' command to manually reload\",\n" +
                "  \"_comment_29\": \"\",\n" +
                json.substring(1);

            Files.writeString(templatePath, documentedJson);
            CirilsJourneyModeMod_CJM2.LOGGER.info("Generated research config template with full documentation at: " + templatePath);
        } catch (IOException e) {
            CirilsJourneyModeMod_CJM2.LOGGER.error("Failed to generate research config template", e);
        }
    }

}
