/*
 * Holds a player's research progress as a map from item registry id to ItemResearchData, which
 * CODEC stores under research_data. Each lookup turns the item into its registry id and falls back
 * to ItemResearchData.EMPTY for items never researched. addResearch returns a new component built
 * on a copied map, so the receiver keeps its old state. Callers pass requiredTotal on every call
 * because the component stores no requirements of its own.
 */
package ellano.cjm2.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public record PlayerResearchComponent(
        Map<class_2960, ItemResearchData> researchData
) {

    public static final Codec<PlayerResearchComponent> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.unboundedMap(class_2960.field_25139, ItemResearchData.CODEC)
                            .fieldOf("research_data").forGetter(PlayerResearchComponent::researchData)
            ).apply(instance, PlayerResearchComponent::new)
    );

    public static final PlayerResearchComponent EMPTY = new PlayerResearchComponent(new HashMap<>());

    public ItemResearchData getResearchData(class_1792 item) {
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        // An item with no entry gets EMPTY, and no entry is added to the map.
        return researchData.getOrDefault(itemId, ItemResearchData.EMPTY);
    }

    public PlayerResearchComponent addResearch(class_1792 item, int amount, int requiredTotal) {
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        ItemResearchData currentData = getResearchData(item);
        ItemResearchData newData = currentData.addResearch(amount, requiredTotal);

        // The map is copied so this instance keeps its old entries. put replaces any earlier entry
        // for the same id.
        Map<class_2960, ItemResearchData> newResearchData = new HashMap<>(researchData);
        newResearchData.put(itemId, newData);

        return new PlayerResearchComponent(newResearchData);
    }

    public boolean isFullyResearched(class_1792 item) {
        return getResearchData(item).fullyResearched();
    }

    /**
     * The result is a new map, which is empty when no item is complete.
     */
    public Map<class_2960, ItemResearchData> getFullyResearchedItems() {
        Map<class_2960, ItemResearchData> result = new HashMap<>();
        for (Map.Entry<class_2960, ItemResearchData> entry : researchData.entrySet()) {
            if (entry.getValue().fullyResearched()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public String getResearchProgress(class_1792 item, int requiredTotal) {
        ItemResearchData data = getResearchData(item);
        // Once the stored flag is set, the text ignores requiredTotal. Otherwise 5 done toward 64
        // shows as 5/64.
        if (data.fullyResearched()) {
            return "Fully Researched";
        }
        return data.researchedCount() + "/" + requiredTotal;
    }

}
