/*
 * Carries one screen-type string as a custom network payload, identified by a namespaced ID and
 * serialized by a codec that writes and reads only that string.
 */
package ellano.cjm2.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenScreenPayload(String screenType) implements class_8710 {
    public static final class_8710.class_9154<OpenScreenPayload> ID = new class_8710.class_9154<>(
        class_2960.method_60655("cirilsjourneymodemod_cjm2", "open_screen")
    );
    
    /**
     * The encoder and decoder must handle the same single string in the same order, or the
     * receiving side reads a malformed payload.
     */
    public static final class_9139<class_9129, OpenScreenPayload> CODEC = class_9139.method_56438(
        (payload, buf) -> buf.method_10814(payload.screenType),
        buf -> new OpenScreenPayload(buf.method_19772())
    );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
