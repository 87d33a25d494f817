/*
 * Registers three menu types in the static initialisers, under the cirilsjourneymodemod_cjm2
 * namespace, each built from its handler's two-argument constructor. initialize only logs a
 * message, but calling it loads the class, which runs those registrations; the handlers read these
 * fields in their super calls, so initialize has to be called before any handler is created.
 */
package ellano.cjm2.screen;

import ellano.cjm2.CirilsJourneyModeMod_CJM2;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreenHandlers {
    public static final class_3917<ResearchScreenHandler> RESEARCH_SCREEN_HANDLER = 
        class_2378.method_10230(class_7923.field_41187, 
            class_2960.method_60655("cirilsjourneymodemod_cjm2", "research"), 
            new class_3917<>(ResearchScreenHandler::new, null));
    
    public static final class_3917<DuplicationScreenHandler> DUPLICATION_SCREEN_HANDLER = 
        class_2378.method_10230(class_7923.field_41187, 
            class_2960.method_60655("cirilsjourneymodemod_cjm2", "duplication"), 
            new class_3917<>(DuplicationScreenHandler::new, null));
    
    public static final class_3917<CreativeDuplicationScreenHandler> CREATIVE_DUPLICATION_SCREEN_HANDLER = 
        class_2378.method_10230(class_7923.field_41187, 
            class_2960.method_60655("cirilsjourneymodemod_cjm2", "creative_duplication"), 
            new class_3917<>(CreativeDuplicationScreenHandler::new, null));

    public static void initialize() {
        CirilsJourneyModeMod_CJM2.LOGGER.info("Registering Journey Mode screen handlers");
    }
}
