/*
 * Payload carrying one string, screenType, under the open_screen identifier. Its codec maps the
 * string codec class_9135.field_48554 through the record's constructor and its screenType
 * accessor, and method_56479 returns that identifier.
 */
package ellano.cjm2.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenScreenPacket(String screenType) implements class_8710 {
    public static final class_8710.class_9154<OpenScreenPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "open_screen"));
    public static final class_9139<class_9129, OpenScreenPacket> CODEC = class_9135.field_48554.method_56432(OpenScreenPacket::new, OpenScreenPacket::screenType).method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
