/*
 * Registers the player_research component type in the cirilsjourneymodemod_cjm2 namespace, encoded
 * with PlayerResearchComponent.CODEC.
 */
package ellano.cjm2.component;

import ellano.cjm2.CirilsJourneyModeMod_CJM2;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModComponents {

    public static final class_9331<PlayerResearchComponent> PLAYER_RESEARCH = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655("cirilsjourneymodemod_cjm2", "player_research"),
            class_9331.<PlayerResearchComponent>method_57873()
                    .method_57881(PlayerResearchComponent.CODEC)
                    .method_57880()
    );

    /**
     * Calling this static method initializes the class, so the PLAYER_RESEARCH registration runs
     * before the log line.
     */
    public static void initialize() {
        CirilsJourneyModeMod_CJM2.LOGGER.info("Registering Journey Mode components");
    }
}
