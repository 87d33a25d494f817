/*
 * Item whose method_7836 override opens a screen only when world.method_8608() returns false. It
 * passes user.method_17355 a class_747 factory that builds a ResearchScreenHandler, titled
 * "Research Station". It returns class_1269.field_5812 in both branches.
 */
package ellano.cjm2.item;

import ellano.cjm2.screen.ResearchScreenHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_747;

public class ResearchTableItem extends class_1792 {
    public ResearchTableItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.method_8608()) {
            // Open research screen when right-clicked
            user.method_17355(new class_747(
                (syncId, inv, player) -> new ResearchScreenHandler(syncId, inv),
                class_2561.method_30163("Research Station")
            ));
        }
        return class_1269.field_5812;
    }
}
