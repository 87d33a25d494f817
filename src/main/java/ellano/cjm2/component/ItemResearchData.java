/*
 * Holds one item's research progress as a count and a completion flag, which CODEC stores as
 * researched_count and fully_researched. addResearch returns a new value and leaves this one
 * unchanged.
 */
package ellano.cjm2.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ItemResearchData(int researchedCount, boolean fullyResearched) {

    public static final Codec<ItemResearchData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("researched_count").forGetter(ItemResearchData::researchedCount),
                    Codec.BOOL.fieldOf("fully_researched").forGetter(ItemResearchData::fullyResearched)
            ).apply(instance, ItemResearchData::new)
    );

    public static final ItemResearchData EMPTY = new ItemResearchData(0, false);

    public ItemResearchData addResearch(int amount, int requiredTotal) {
        // The count is capped at requiredTotal, so 60 done plus 10 toward 64 gives 64 and sets the
        // flag.
        int newCount = Math.min(researchedCount + amount, requiredTotal);
        boolean newFullyResearched = newCount >= requiredTotal;
        return new ItemResearchData(newCount, newFullyResearched);
    }

    public int getRemainingResearch(int requiredTotal) {
        // This is 0 once the count reaches or passes requiredTotal.
        return Math.max(0, requiredTotal - researchedCount);
    }

}
