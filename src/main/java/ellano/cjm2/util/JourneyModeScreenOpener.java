/*
 * Opens the research menu or the creative duplication menu for a server player. Each goes through
 * a factory that builds the handler from the sync id and the player inventory and takes its title
 * from a translation key.
 */
package ellano.cjm2.util;

import ellano.cjm2.screen.CreativeDuplicationScreenHandler;
import ellano.cjm2.screen.ResearchScreenHandler;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public class JourneyModeScreenOpener {

    public static void openResearchScreen(class_3222 player) {
        // The lambda ignores its third argument; only the sync id and the inventory reach the
        // handler.
        player.method_17355(new class_747(
            (syncId, playerInventory, playerEntity) -> new ResearchScreenHandler(syncId, playerInventory),
            class_2561.method_43471("screen.cirilsjourneymodemod_cjm2.research")
        ));
    }

    /**
     * The handler used here is CreativeDuplicationScreenHandler, not the DuplicationScreenHandler
     * that the Duplication Table item opens.
     */
    public static void openDuplicationScreen(class_3222 player) {
        player.method_17355(new class_747(
            (syncId, playerInventory, playerEntity) -> new CreativeDuplicationScreenHandler(syncId, playerInventory),
            class_2561.method_43471("screen.cirilsjourneymodemod_cjm2.creative_duplication")
        ));
    }
}
