/*
 * Polls both key bindings at the end of every client tick. For each one that triggers, it sends an
 * OpenScreenPacket naming the screen so the server can open it.
 */
package ellano.cjm2.client;

import ellano.cjm2.ModKeyBindings;
import ellano.cjm2.network.OpenScreenPacket;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * Handles keybinding input and sends packets to server to open screens
 */
public class KeyInputHandler {

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ModKeyBindings.openResearch != null && ModKeyBindings.openResearch.method_1436()) {
                sendOpen("research");
            }

            if (ModKeyBindings.openDuplication != null && ModKeyBindings.openDuplication.method_1436()) {
                sendOpen("duplication");
            }
        });
    }

    private static void sendOpen(String type) {
        // Without a client player there is no play connection to send on, so the press is dropped.
        if (class_310.method_1551().field_1724 == null) {
            return;
        }
        ClientPlayNetworking.send(new OpenScreenPacket(type));
    }
}
