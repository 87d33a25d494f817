// Stand-in for Fabric API's client networking: receivers by payload id, and sending to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.putIfAbsent(id.id(), handler) != null) {
            throw new IllegalArgumentException("Receiver already registered: " + id.id());
        }
    }

    /** Fails, as the game does, when the client is not connected to a world. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || MinecraftServer.getRunning() == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        // Delivery happens at once, on this thread, and the client player is cast to the server
        // player, whereas Fabric queues the packet on the network connection.
        ServerPlayNetworking.receive(PayloadTypeRegistry.toServer(payload), MinecraftServer.getRunning(), (class_3222) client.field_1724);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload, class_310 client) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler == null) {
            throw new IllegalArgumentException("No client receiver for " + payload.method_56479().id());
        }
        handler.receive(payload, new Context(client));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
