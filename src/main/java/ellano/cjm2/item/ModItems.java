/*
 * Creates and registers two items when the class is initialized. Each is registered by passing
 * class_7923.field_41178, an identifier in the cirilsjourneymodemod_cjm2 namespace, and the new
 * item to class_2378.method_10230. initialize only logs, but calling a static method of this class
 * forces the static fields, and so both registrations, to run first.
 */
package ellano.cjm2.item;

import ellano.cjm2.CirilsJourneyModeMod_CJM2;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {
    /**
     * The path appears twice, in the registry identifier and in the class_5321 key set on the item
     * settings, and the two are kept identical.
     */
    public static final class_1792 RESEARCH_TABLE = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655("cirilsjourneymodemod_cjm2", "research_table"),
        new ResearchTableItem(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("cirilsjourneymodemod_cjm2", "research_table"))))
    );

    public static final class_1792 DUPLICATION_TABLE = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655("cirilsjourneymodemod_cjm2", "duplication_table"),
        new DuplicationTableItem(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("cirilsjourneymodemod_cjm2", "duplication_table"))))
    );

    public static void initialize() {
        CirilsJourneyModeMod_CJM2.LOGGER.info("Registering Journey Mode items");
    }
}
