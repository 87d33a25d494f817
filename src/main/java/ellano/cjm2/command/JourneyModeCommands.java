/*
 * Registers the /journeymode command tree through Fabric's command registration event. The
 * research and duplication subcommands open a screen handler for the calling player through a
 * handler factory, and reload re-checks the research config. The debug branch holds operator-level
 * actions that research every item or force a config reload. Each branch that needs a player
 * returns 1 on success and 0 when the source has no player entity.
 */
package ellano.cjm2.command;

import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.screen.CreativeDuplicationScreenHandler;
import ellano.cjm2.screen.ResearchScreenHandler;
import ellano.cjm2.util.ResearchDataUtil;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_747;

public class JourneyModeCommands {

    public static void register() {
        // Commands are added when Fabric fires the registration event, not at the moment
        // register() is called.
        CommandRegistrationCallback.EVENT.register(JourneyModeCommands::registerCommands);
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher,
                                         class_7157 registryAccess,
                                         class_2170.class_5364 environment) {

        // Only the two leaf nodes under debug carry a permission requirement, so research,
        // duplication and reload can be run by any source.
        dispatcher.register(class_2170.method_9247("journeymode")
                .then(class_2170.method_9247("research")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            // The entity is null for a source without one, which fails the
                            // instanceof check below and yields 0.
                            class_1297 entity = source.method_9228();

                            if (entity instanceof class_3222 serverPlayer) {
                                // The factory lambda builds a fresh ResearchScreenHandler for the
                                // sync id it is given, ignores its player argument, and takes its
                                // title from a translation key.
                                serverPlayer.method_17355(new class_747(
                                        (syncId, playerInventory, playerEntity) ->
                                                new ResearchScreenHandler(syncId, playerInventory),
                                        class_2561.method_43471("screen.cirilsjourneymodemod_cjm2.research")
                                ));
                                source.method_9226(() -> class_2561.method_30163("Opening Research Station..."), false);
                                return 1;
                            }
                            // Returning 0 marks the command as not successful without sending any
                            // message to the source.
                            return 0;
                        })
                )
                .then(class_2170.method_9247("duplication")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            class_1297 entity = source.method_9228();

                            if (entity instanceof class_3222 serverPlayer) {
                                // Opens the creative duplication handler, as the K key binding
                                // does; the Duplication Table item opens the other handler.
                                serverPlayer.method_17355(new class_747(
                                        (syncId, playerInventory, playerEntity) ->
                                                new CreativeDuplicationScreenHandler(syncId, playerInventory),
                                        class_2561.method_43471("screen.cirilsjourneymodemod_cjm2.creative_duplication")
                                ));
                                source.method_9226(() -> class_2561.method_30163("Opening Duplication Station..."), false);
                                return 1;
                            }
                            return 0;
                        })
                )
                .then(class_2170.method_9247("reload")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            // The message below is sent whether or not a reload actually happened.
                            ResearchConfig.checkAndReload();
                            source.method_9226(() -> class_2561.method_30163("§aChecked and reloaded research configuration if needed!"), false);
                            return 1;
                        })
                )
                // Debug commands (OP only)
                .then(class_2170.method_9247("debug")
                        .then(class_2170.method_9247("research_all")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> {
                                    class_2168 source = context.getSource();
                                    class_1297 entity = source.method_9228();

                                    // This acts only on the caller's own data, because the command
                                    // takes no target argument.
                                    if (entity instanceof class_3222 player) {
                                        ResearchDataUtil.researchAllItems(player);
                                        source.method_9226(() -> class_2561.method_30163("§aAll items have been researched instantly!"), false);
                                        return 1;
                                    }
                                    return 0;
                                })
                        )
                        .then(class_2170.method_9247("reload_config")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> {
                                    class_2168 source = context.getSource();
                                    // Unlike the plain reload subcommand, this reloads
                                    // unconditionally through forceReload.
                                    ResearchConfig.forceReload();
                                    source.method_9226(() -> class_2561.method_30163("§aResearch configuration reloaded successfully!"), false);
                                    return 1;
                                })
                        )
                )
        );
    }
}
