/*
 * Server-side entry point that wires up the research system at mod load. It initializes
 * components, screen handlers and items, registers the open-GUI packets and the commands, then
 * loads the research config and writes its template files. ResearchDataStorage is hooked to server
 * start and stop, and the config is re-checked each time a player joins.
 */
package ellano.cjm2;

import ellano.cjm2.command.JourneyModeCommands;
import ellano.cjm2.component.ModComponents;
import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.data.ResearchDataStorage;
import ellano.cjm2.item.ModItems;
import ellano.cjm2.network.OpenGuiPacket;
import ellano.cjm2.network.OpenScreenPacket;
import ellano.cjm2.screen.ModScreenHandlers;
import ellano.cjm2.util.JourneyModeScreenOpener;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CirilsJourneyModeMod_CJM2 implements ModInitializer {

	public static final String MOD_ID = "cirilsjourneymodemod_cjm2";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		LOGGER.info("Initializing Journey Mode Research System...");

		// Initialize component system
		ModComponents.initialize();

		// Initialize screen handlers
		ModScreenHandlers.initialize();

		// Register the Research Table and Duplication Table items
		ModItems.initialize();

		// Register packets
		OpenGuiPacket.registerServer();
		// The client-to-server payload type is registered with its codec before the receiver below
		// is added, so that receiver has a codec for OpenScreenPacket.ID.
		PayloadTypeRegistry.playC2S().register(OpenScreenPacket.ID, OpenScreenPacket.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(OpenScreenPacket.ID, (payload, context) -> {
			// The screen opening is handed to the server's executor so it runs on the server
			// thread. Any screenType other than "research" or "duplication" is ignored.
			context.server().execute(() -> {
				if ("research".equals(payload.screenType())) {
					JourneyModeScreenOpener.openResearchScreen(context.player());
				} else if ("duplication".equals(payload.screenType())) {
					JourneyModeScreenOpener.openDuplicationScreen(context.player());
				}
			});
		});

		// Register commands
		JourneyModeCommands.register();

		// Initialize config
		ResearchConfig.load();
		ResearchConfig.generateTemplate(); // Generate template files
		// Storage follows the server's lifetime rather than the mod's. It is initialized with the
		// started server and shut down as that server stops.
		ServerLifecycleEvents.SERVER_STARTED.register(ResearchDataStorage::initialize);
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> ResearchDataStorage.shutdown());

		// Check config on player join
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// This runs on every join, so changes to the config can take effect without a restart.
			ResearchConfig.checkAndReload();
		});

		LOGGER.info("Journey Mode Research System initialized successfully!");
	}
}
