/*
 * Keeps each player's research counts in memory, keyed first by player UUID and then by item id
 * string, and mirrors them to a JSON file in the server's world directory. initialize resets all
 * static state and then loads the file. Each mutator changes the cache and then calls saveData,
 * which rewrites the whole file. The loaded flag turns true only after a missing file or a
 * successful read, and saveData does nothing until then. shutdown saves, then clears everything so
 * that later saves are ignored until the next initialize.
 */
package ellano.cjm2.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class ResearchDataStorage {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String RESEARCH_DATA_FILE = "journey_mode_research.json";

    // In-memory cache for research data
    private static final Map<UUID, Map<String, Integer>> researchCache = new ConcurrentHashMap<>();
    private static MinecraftServer server;
    /**
     * Gate for saveData: it stays false after a read or parse failure, so later changes never
     * rewrite that file.
     */
    private static boolean loaded = false;
    /**
     * Used only in log messages; it holds the name of the world directory.
     */
    private static String currentWorldName = null;

    /**
     * server must be assigned before loadData, which reads it. The cache is cleared first so that
     * counts from a previously loaded world cannot carry over into this one.
     */
    public static void initialize(MinecraftServer serverInstance) {
        // Clear any existing data before loading
        researchCache.clear();
        loaded = false;
        currentWorldName = null;
        server = serverInstance;
        loadData();
    }

    private static void loadData() {
        if (server == null) {
            LOGGER.warn("Server not initialized, cannot load research data");
            return;
        }

        File worldDir = server.method_27050(class_5218.field_24188).toFile();
        File dataFile = new File(worldDir, RESEARCH_DATA_FILE);

        // Update current world name
        String newWorldName = worldDir.getName();
        if (!newWorldName.equals(currentWorldName)) {
            LOGGER.info("Switching to world: '{}' (previous: '{}')", newWorldName, currentWorldName);
            currentWorldName = newWorldName;
        }

        // A missing file counts as a normal empty start, so saving is enabled at once and the
        // first change creates the file.
        if (!dataFile.exists()) {
            LOGGER.info("No existing research data file found for world '{}', starting fresh", currentWorldName);
            loaded = true;
            return;
        }

        try (FileReader reader = new FileReader(dataFile)) {
            Type type = new TypeToken<Map<String, Map<String, Integer>>>(){}.getType();
            Map<String, Map<String, Integer>> rawData = GSON.fromJson(reader, type);
            
            // If Gson yields null, the cache stays as initialize left it, and loading still counts
            // as successful.
            if (rawData != null) {
                // Clear existing data before loading
                researchCache.clear();
                
                // Convert string UUIDs back to UUID objects
                for (Map.Entry<String, Map<String, Integer>> entry : rawData.entrySet()) {
                    try {
                        // A key that is not a valid UUID is logged and skipped while the other
                        // players still load; each kept inner map is copied into a new
                        // ConcurrentHashMap.
                        UUID playerId = UUID.fromString(entry.getKey());
                        researchCache.put(playerId, new ConcurrentHashMap<>(entry.getValue()));
                    } catch (IllegalArgumentException e) {
                        LOGGER.warn("Invalid UUID in research data for world '{}': {}", currentWorldName, entry.getKey());
                    }
                }
                LOGGER.info("Loaded research data for world '{}' with {} players", currentWorldName, researchCache.size());
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load research data for world '{}'", currentWorldName, e);
            // Stays unloaded, so no save overwrites the file that could not be read.
            return;
        }

        loaded = true;
    }

    /**
     * Rewrites the whole file from the cache. It returns without writing when no server is set or
     * when loading did not succeed. An IOException is logged, not thrown, so callers never see a
     * failed save.
     */
    public static void saveData() {
        if (server == null || !loaded) {
            return;
        }

        File worldDir = server.method_27050(class_5218.field_24188).toFile();
        File dataFile = new File(worldDir, RESEARCH_DATA_FILE);

        try {
            // Create directory if it doesn't exist
            worldDir.mkdirs();

            // Convert UUIDs to strings for JSON serialization
            Map<String, Map<String, Integer>> rawData = new HashMap<>();
            // Only the outer keys are converted to strings; the inner maps are handed to Gson as
            // they are.
            for (Map.Entry<UUID, Map<String, Integer>> entry : researchCache.entrySet()) {
                rawData.put(entry.getKey().toString(), entry.getValue());
            }

            try (FileWriter writer = new FileWriter(dataFile)) {
                GSON.toJson(rawData, writer);
                LOGGER.info("Saved research data for world '{}' with {} players", currentWorldName, researchCache.size());
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save research data for world '{}'", currentWorldName, e);
        }
    }

    /**
     * Reads without creating entries: an unknown player or an unknown item gives 0.
     */
    public static int getResearchCount(UUID playerId, String itemId) {
        Map<String, Integer> playerData = researchCache.getOrDefault(playerId, new HashMap<>());
        return playerData.getOrDefault(itemId, 0);
    }

    /**
     * A count of 0 or less deletes the item, and a player left with no items is removed. Example:
     * a player holds {"a":2}; setResearchCount(p, "a", 0) removes "a", the map is now empty, so
     * the UUID key goes too. Every call ends in a full file save.
     */
    public static void setResearchCount(UUID playerId, String itemId, int count) {
        Map<String, Integer> playerData = researchCache.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>());
        
        if (count <= 0) {
            playerData.remove(itemId);
            if (playerData.isEmpty()) {
                researchCache.remove(playerId);
            }
        } else {
            playerData.put(itemId, count);
        }
        
        // Auto-save on changes
        saveData();
    }

    /**
     * Clamps to maxAmount: current 3, amount 5, max 6 gives min(8, 6) = 6. A negative amount
     * lowers the count, and a result of 0 or less deletes the entry. A sum past Integer.MAX_VALUE
     * wraps to a negative value and so also deletes it.
     */
    public static void addResearch(UUID playerId, String itemId, int amount, int maxAmount) {
        int currentCount = getResearchCount(playerId, itemId);
        int newCount = Math.min(currentCount + amount, maxAmount);
        setResearchCount(playerId, itemId, newCount);
    }

    /**
     * Returns a HashMap copy, so a caller's edits do not reach the cache; an unknown player gives
     * an empty map.
     */
    public static Map<String, Integer> getPlayerResearchData(UUID playerId) {
        return new HashMap<>(researchCache.getOrDefault(playerId, new HashMap<>()));
    }

    /**
     * Replaces the player's whole map instead of merging into it. Unlike setResearchCount, entries
     * with 0 or negative counts are stored as given. An empty map removes the player.
     */
    public static void setPlayerResearchData(UUID playerId, Map<String, Integer> data) {
        if (data.isEmpty()) {
            researchCache.remove(playerId);
        } else {
            researchCache.put(playerId, new ConcurrentHashMap<>(data));
        }
        saveData();
    }

    public static void clearPlayerData(UUID playerId) {
        // Saves only when an entry for the player actually existed.
        if (researchCache.remove(playerId) != null) {
            saveData();
        }
    }

    /**
     * Saves right after clearing, so when loaded is true the file becomes an empty JSON object.
     */
    public static void clearWorldData() {
        researchCache.clear();
        saveData();
    }

    public static int getPlayerCount() {
        return researchCache.size();
    }

    /**
     * Saves before clearing, because clearing first would write an empty file. Resetting loaded
     * and server makes later saveData calls no-ops until initialize runs again.
     */
    public static void shutdown() {
        saveData();
        researchCache.clear();
        loaded = false;
        currentWorldName = null;
        server = null;
        LOGGER.info("Research data storage shutdown complete");
    }
}
