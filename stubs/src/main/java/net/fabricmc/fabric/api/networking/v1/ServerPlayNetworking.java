// Stand-in for Fabric API's server networking: receivers by payload id, and sending to the one client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.putIfAbsent(id.id(), handler) != null) {
            throw new IllegalArgumentException("Receiver already registered: " + id.id());
        }
    }

    public static void send(class_3222 player, class_8710 payload) {
        // The player argument is ignored, and the payload goes at once to the one local client's
        // receiver, whereas Fabric sends it over that player's connection.
        ClientPlayNetworking.receive(PayloadTypeRegistry.toClient(payload), class_310.method_1551());
    }

    /** Called by the client side: a payload that has crossed the connection reaches its receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload, MinecraftServer server, class_3222 player) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler == null) {
            throw new IllegalArgumentException("No server receiver for " + payload.method_56479().id());
        }
        handler.receive(payload, new Context(server, player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
