/*
 * Client view of the research menu: a textured panel with Research and Research All buttons that
 * send packets, plus the handler's progress text drawn beside the input slot. On each frame,
 * before anything is drawn, the Research button is enabled only while handler slot 0 holds a
 * stack, and Research All is kept enabled.
 */
package ellano.cjm2.screen.client;

import ellano.cjm2.network.OpenGuiPacket;
import ellano.cjm2.screen.ResearchScreenHandler;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class ResearchScreen extends class_465<ResearchScreenHandler> {
    private static final class_2960 TEXTURE = class_2960.method_60655("cirilsjourneymodemod_cjm2", "textures/gui/research_gui.png");

    private class_4185 researchButton;
    private class_4185 researchAllButton;

    public ResearchScreen(ResearchScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2779 = 166;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Both buttons are 74 by 20 at y + 29; Research runs from x + 8 to x + 82, leaving an
        // 8-pixel gap before Research All at x + 90.
        researchButton = class_4185.method_46430(class_2561.method_30163("Research"), button -> {
            OpenGuiPacket.sendPerformResearchPacket();
        })
        .method_46434(this.field_2776 + 8, this.field_2800 + 29, 74, 20)
        .method_46431();

        researchAllButton = class_4185.method_46430(class_2561.method_30163("Research All"), button -> {
            OpenGuiPacket.sendResearchAllPacket();
        })
        .method_46434(this.field_2776 + 90, this.field_2800 + 29, 74, 20)
        .method_46431();

        this.method_37063(researchButton);
        this.method_37063(researchAllButton);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Update button states based on the handler state
        boolean hasItem = !this.field_2797.method_7611(0).method_7677().method_7960();
        // Set on each frame before super.method_25394, so the buttons are drawn with the current
        // slot state.
        researchButton.field_22763 = hasItem;
        researchAllButton.field_22763 = true;

        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);

        // Display research progress
        String progress = this.field_2797.getResearchProgress();
        // Progress text is drawn to the right of the input slot, clear of the buttons below it.
        if (!progress.isEmpty()) {
            // Only drawn when the handler returns a non-empty string.
            context.method_51439(this.field_22793, class_2561.method_30163(progress),
                this.field_2776 + 100, this.field_2800 + 11, 0xFF404040, false);
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Copies a field_2792 by field_2779 region from the texture's top-left corner, with the
        // sheet treated as 256 by 256.
        context.method_25290(class_10799.field_56883, TEXTURE, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0xFF404040, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFF404040, false);
        // Drawn in panel-relative coordinates, like the two labels above it.
        context.method_51439(this.field_22793, class_2561.method_30163("Place item to research:"), 10, 20, 0xFF404040, false);
    }
}
