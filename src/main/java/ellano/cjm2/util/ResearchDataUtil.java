/*
 * Links items to per-player research counts in ResearchDataStorage, keyed by the player's
 * method_5667 value and by the item's registry identifier in string form, with targets taken from
 * ResearchConfig. Each check compares a stored count against that item's requirement.
 */
package ellano.cjm2.util;

import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.data.ResearchDataStorage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ResearchDataUtil {

    public static int getResearchCount(class_1657 player, class_1792 item) {
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        return ResearchDataStorage.getResearchCount(player.method_5667(), itemId.toString());
    }

    public static void addResearch(class_1657 player, class_1792 item, int amount) {
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        int requiredTotal = ResearchConfig.getResearchRequirement(item);

        ResearchDataStorage.addResearch(player.method_5667(), itemId.toString(), amount, requiredTotal);
    }

    public static boolean isFullyResearched(class_1657 player, class_1792 item) {
        int currentCount = getResearchCount(player, item);
        int requiredTotal = ResearchConfig.getResearchRequirement(item);
        // With a requirement of 0, an item counts as fully researched even at a count of 0.
        return currentCount >= requiredTotal;
    }

    public static String getResearchProgress(class_1657 player, class_1792 item) {
        int currentCount = getResearchCount(player, item);
        int requiredTotal = ResearchConfig.getResearchRequirement(item);

        // Example: a count of 3 against a requirement of 10 gives "3/10"; a count of 10 or more
        // gives "Fully Researched".
        if (currentCount >= requiredTotal) {
            return "Fully Researched";
        } else {
            return currentCount + "/" + requiredTotal;
        }
    }

    public static Map<class_2960, Integer> getFullyResearchedItems(class_1657 player) {
        Map<class_2960, Integer> result = new HashMap<>();

        Map<String, Integer> playerData = ResearchDataStorage.getPlayerResearchData(player.method_5667());

        for (Map.Entry<String, Integer> entry : playerData.entrySet()) {
            // Keys that don't parse to an identifier come back null and are skipped.
            class_2960 itemId = class_2960.method_12829(entry.getKey());
            if (itemId != null) {
                int count = entry.getValue();
                class_1792 item = class_7923.field_41178.method_63535(itemId);
                int required = ResearchConfig.getResearchRequirement(item);

                if (count >= required) {
                    // The stored count is kept, so it can be higher than the requirement.
                    result.put(itemId, count);
                }
            }
        }

        return result;
    }

    public static void researchAllItems(class_1657 player) {
        Map<String, Integer> researchData = new HashMap<>();

        for (class_1792 item : class_7923.field_41178) {
            class_2960 itemId = class_7923.field_41178.method_10221(item);
            int requiredAmount = ResearchConfig.getResearchRequirement(item);
            // Every registered item is set to exactly its requirement, the least count that passes
            // the >= checks above, and the whole map is then handed to setPlayerResearchData.
            researchData.put(itemId.toString(), requiredAmount);
        }

        ResearchDataStorage.setPlayerResearchData(player.method_5667(), researchData);
    }
}
