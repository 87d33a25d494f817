/*
 * Client entry point that binds the three screen handler types to their screen classes and adds
 * the research tooltip. It also registers the key bindings and their tick handler, and installs
 * the client side of OpenGuiPacket.
 */
package ellano.cjm2.client;

import ellano.cjm2.ModKeyBindings;
import ellano.cjm2.client.tooltip.ResearchTooltipCallback;
import ellano.cjm2.network.OpenGuiPacket;
import ellano.cjm2.screen.CreativeDuplicationScreen;
import ellano.cjm2.screen.ModScreenHandlers;
import ellano.cjm2.screen.client.DuplicationScreen;
import ellano.cjm2.screen.client.ResearchScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_3929;

public class CirilsJourneyModeMod_CJM2Client implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Register screens
		class_3929.method_17542(
				ModScreenHandlers.RESEARCH_SCREEN_HANDLER,
				ResearchScreen::new
		);

		class_3929.method_17542(
				ModScreenHandlers.DUPLICATION_SCREEN_HANDLER,
				DuplicationScreen::new
		);

		// The creative duplication handler gets its own screen class, separate from
		// DuplicationScreen.
		class_3929.method_17542(
				ModScreenHandlers.CREATIVE_DUPLICATION_SCREEN_HANDLER,
				CreativeDuplicationScreen::new
		);

		// Register tooltip callback for research progress display
		ItemTooltipCallback.EVENT.register(new ResearchTooltipCallback());

		// Register keybindings and input handler
		ModKeyBindings.register();
		// The bindings are created first so the tick handler finds them set, although the handler
		// also tolerates null.
		KeyInputHandler.register();

		// Register packet client handler
		OpenGuiPacket.registerClient();
	}
}
