/*
 * Appends a research status line to item tooltips for the local player, using the progress string
 * from ResearchDataUtil.
 */
package ellano.cjm2.client.tooltip;

import ellano.cjm2.util.ResearchDataUtil;

import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Client-side tooltip callback to show research progress for items
 */
public class ResearchTooltipCallback implements ItemTooltipCallback {
    @Override
    public void getTooltip(class_1799 stack, class_1792.class_9635 context, class_1836 type, List<class_2561> tooltip) {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;

        // With no player there is no research data to look up, so the tooltip is left unchanged.
        if (player != null) {
            String progress = ResearchDataUtil.getResearchProgress(player, stack.method_7909());
            // An empty progress string means there is nothing to show for this item.
            if (!progress.isEmpty()) {
                // Show research status with icon
                if (progress.equals("Fully Researched")) {
                    tooltip.add(class_2561.method_43470("✓ " + progress).method_27692(class_124.field_1060));
                } else {
                    tooltip.add(class_2561.method_43470("⚗ Research: " + progress).method_27692(class_124.field_1054));
                }
            }
        }
    }
}
