/*
 * Defines the mod's custom play payloads and wires up both sides of the exchange. registerServer
 * registers each payload type with its codec and installs server receivers. Each receiver passes
 * its work to the server's executor and acts only when the sender's field_7512 is a handler of the
 * expected type. The static send methods are how the client starts an exchange. The
 * researched-items request is a round trip: the server answers with
 * ResearchedItemsResponsePayload, which the receiver installed by registerClient hands to an open
 * CreativeDuplicationScreen.
 */
package ellano.cjm2.network;

import ellano.cjm2.screen.CreativeDuplicationScreen;
import ellano.cjm2.screen.CreativeDuplicationScreenHandler;
import ellano.cjm2.screen.DuplicationScreenHandler;
import ellano.cjm2.screen.ResearchScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class OpenGuiPacket {
    
    /**
     * The two open payloads are registered in both directions and the response only
     * server-to-client; the other payloads are registered only client-to-server.
     */
    public static void registerServer() {
        // Register payload types for server-to-client
        PayloadTypeRegistry.playS2C().register(OpenResearchPayload.ID, OpenResearchPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenDuplicationPayload.ID, OpenDuplicationPayload.CODEC);
        
        // Register payload types for client-to-server
        PayloadTypeRegistry.playC2S().register(OpenResearchPayload.ID, OpenResearchPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(OpenDuplicationPayload.ID, OpenDuplicationPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PerformResearchPayload.ID, PerformResearchPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DuplicateItemPayload.ID, DuplicateItemPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ResearchAllPayload.ID, ResearchAllPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestResearchedItemsPayload.ID, RequestResearchedItemsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ResearchedItemsResponsePayload.ID, ResearchedItemsResponsePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CreativeSlotClickPayload.ID, CreativeSlotClickPayload.CODEC);
        
        // Register server receivers
        ServerPlayNetworking.registerGlobalReceiver(OpenResearchPayload.ID, (payload, context) -> {
            // The screen factory builds a new ResearchScreenHandler from the sync id and inventory
            // it is given, titled by a translation key.
            context.server().execute(() -> {
                context.player().method_17355(new class_747(
                    (syncId, inv, player) -> new ResearchScreenHandler(syncId, inv),
                    class_2561.method_43471("screen.cirilsjourneymodemod_cjm2.research")
                ));
            });
        });
        
        ServerPlayNetworking.registerGlobalReceiver(OpenDuplicationPayload.ID, (payload, context) -> {
            // This opens a CreativeDuplicationScreenHandler, not the DuplicationScreenHandler that
            // the table item opens.
            context.server().execute(() -> {
                context.player().method_17355(new class_747(
                    (syncId, inv, player) -> new CreativeDuplicationScreenHandler(syncId, inv),
                    class_2561.method_43471("screen.cirilsjourneymodemod_cjm2.creative_duplication")
                ));
            });
        });
        
        // Handle research action from client
        ServerPlayNetworking.registerGlobalReceiver(PerformResearchPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                // Nothing happens unless the player's field_7512 is a ResearchScreenHandler, so
                // the packet is ignored while any other screen is open.
                if (context.player().field_7512 instanceof ResearchScreenHandler handler) {
                    handler.performResearch();
                }
            });
        });
        
        // Handle item duplication from client
        ServerPlayNetworking.registerGlobalReceiver(DuplicateItemPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                // The creative handler is checked first and gets the looked-up item, while
                // DuplicationScreenHandler gets only the parsed identifier. A string that
                // method_12829 turns into null, or a null lookup result, is dropped without any
                // reply.
                if (context.player().field_7512 instanceof CreativeDuplicationScreenHandler handler) {
                    class_2960 itemId = class_2960.method_12829(payload.itemId());
                    if (itemId != null) {
                        class_1792 item = class_7923.field_41178.method_63535(itemId);
                        if (item != null) {
                            handler.requestItemDuplication(item);
                        }
                    }
                } else if (context.player().field_7512 instanceof DuplicationScreenHandler handler) {
                    class_2960 itemId = class_2960.method_12829(payload.itemId());
                    if (itemId != null) {
                        handler.duplicateItem(itemId);
                    }
                }
            });
        });
        
        // Handle research all items
        ServerPlayNetworking.registerGlobalReceiver(ResearchAllPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                // Uses the same guard as the single research packet, but calls performResearchAll.
                if (context.player().field_7512 instanceof ResearchScreenHandler handler) {
                    handler.performResearchAll();
                }
            });
        });
        
        // Handle request for researched items list
        ServerPlayNetworking.registerGlobalReceiver(RequestResearchedItemsPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                if (context.player().field_7512 instanceof CreativeDuplicationScreenHandler handler) {
                    // Each item is turned back into its registry identifier string. The reply goes
                    // only to the player who asked, and only while the creative handler is open;
                    // any other screen gets no answer.
                    List<class_1792> researchedItems = handler.getResearchedItems();
                    List<String> itemIdStrings = new ArrayList<>();
                    
                    for (class_1792 item : researchedItems) {
                        class_2960 itemId = class_7923.field_41178.method_10221(item);
                        itemIdStrings.add(itemId.toString());
                    }
                    
                    // Send response back to client
                    ServerPlayNetworking.send(context.player(), new ResearchedItemsResponsePayload(itemIdStrings));
                }
            });
        });
        
        // Handle creative slot clicks from client
        ServerPlayNetworking.registerGlobalReceiver(CreativeSlotClickPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                if (context.player().field_7512 instanceof CreativeDuplicationScreenHandler handler) {
                    class_1713 actionType;
                    try {
                        // The action travels as a string and is resolved with the enum's valueOf.
                        // A name that matches no constant exactly ends the task without calling
                        // the handler.
                        actionType = class_1713.valueOf(payload.actionType());
                    } catch (IllegalArgumentException e) {
                        return; // Invalid action type
                    }
                    
                    // Let the screen handler process the click properly
                    handler.onClientSlotClick(payload.slotIndex(), payload.button(), actionType, payload.itemStack());
                }
            });
        });
    }
    
    /**
     * These helpers run on the client: each builds a payload and sends it with
     * ClientPlayNetworking to the connected server.
     */
    public static void sendResearchPacket() {
        ClientPlayNetworking.send(new OpenResearchPayload());
    }
    
    public static void sendDuplicationPacket() {
        ClientPlayNetworking.send(new OpenDuplicationPayload());
    }
    
    public static void sendPerformResearchPacket() {
        ClientPlayNetworking.send(new PerformResearchPayload());
    }
    
    /**
     * Only the identifier's string form is sent; the server parses it again with method_12829.
     */
    public static void sendDuplicateItemPacket(class_2960 itemId) {
        ClientPlayNetworking.send(new DuplicateItemPayload(itemId.toString()));
    }
    
    public static void sendResearchAllPacket() {
        ClientPlayNetworking.send(new ResearchAllPayload());
    }
    
    public static void sendRequestResearchedItemsPacket() {
        ClientPlayNetworking.send(new RequestResearchedItemsPayload());
    }
    
    /**
     * Without this receiver on the client, the server's researched-items reply is never handled. A
     * reply that arrives while any other screen is open is discarded.
     */
    public static void registerClient() {
        // Register client receiver for responses
        ClientPlayNetworking.registerGlobalReceiver(ResearchedItemsResponsePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // field_1755 is read inside the executed task, so the check uses whatever screen
                // is open when the task runs.
                class_437 currentScreen = context.client().field_1755;
                if (currentScreen instanceof CreativeDuplicationScreen screen) {
                    screen.updateResearchedItems(payload.itemIds());
                }
            });
        });
    }
    
    // Packet definitions
    public record OpenResearchPayload() implements class_8710 {
        /**
         * The record has no fields, so its codec is built from a single instance. method_56479
         * returns this ID, which links each payload to the codec registered for it; the same
         * pattern repeats in the records below.
         */
        public static final class_8710.class_9154<OpenResearchPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "open_research"));
        public static final class_9139<class_9129, OpenResearchPayload> CODEC = class_9139.method_56431(new OpenResearchPayload());
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record OpenDuplicationPayload() implements class_8710 {
        public static final class_8710.class_9154<OpenDuplicationPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "open_duplication"));
        public static final class_9139<class_9129, OpenDuplicationPayload> CODEC = class_9139.method_56431(new OpenDuplicationPayload());
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record PerformResearchPayload() implements class_8710 {
        public static final class_8710.class_9154<PerformResearchPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "perform_research"));
        public static final class_9139<class_9129, PerformResearchPayload> CODEC = class_9139.method_56431(new PerformResearchPayload());
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * On the wire this is a single string, written with method_10814 and read back with
     * method_19772.
     */
    public record DuplicateItemPayload(String itemId) implements class_8710 {
        public static final class_8710.class_9154<DuplicateItemPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "duplicate_item"));
        public static final class_9139<class_9129, DuplicateItemPayload> CODEC = class_9139.method_56438(
            (value, buf) -> buf.method_10814(value.itemId),
            buf -> new DuplicateItemPayload(buf.method_19772())
        );
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record ResearchAllPayload() implements class_8710 {
        public static final class_8710.class_9154<ResearchAllPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "research_all"));
        public static final class_9139<class_9129, ResearchAllPayload> CODEC = class_9139.method_56431(new ResearchAllPayload());
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    public record RequestResearchedItemsPayload() implements class_8710 {
        public static final class_8710.class_9154<RequestResearchedItemsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "request_researched_items"));
        public static final class_9139<class_9129, RequestResearchedItemsPayload> CODEC = class_9139.method_56431(new RequestResearchedItemsPayload());
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Fields go on the wire in the order given to method_56905 (slotIndex, button, actionType,
     * itemStack), and the constructor reference receives them in that order. actionType carries an
     * enum constant's name as a string.
     */
    public record CreativeSlotClickPayload(int slotIndex, int button, String actionType, class_1799 itemStack) implements class_8710 {
        public static final class_8710.class_9154<CreativeSlotClickPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "creative_slot_click"));
        public static final class_9139<class_9129, CreativeSlotClickPayload> CODEC = class_9139.method_56905(
            class_9135.field_48550, CreativeSlotClickPayload::slotIndex,
            class_9135.field_48550, CreativeSlotClickPayload::button,
            class_9135.field_48554, CreativeSlotClickPayload::actionType,
            class_1799.field_48349, CreativeSlotClickPayload::itemStack,
            CreativeSlotClickPayload::new
        );
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    public record ResearchedItemsResponsePayload(List<String> itemIds) implements class_8710 {
        public static final class_8710.class_9154<ResearchedItemsResponsePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cirilsjourneymodemod_cjm2", "researched_items_response"));
        public static final class_9139<class_9129, ResearchedItemsResponsePayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                // Writes a count followed by that many strings. For example, ["a:b", "c:d"] writes
                // 2 and then both strings; the reader reads 2 and loops twice, so the writer and
                // reader must keep the same order.
                buf.method_10804(value.itemIds().size());
                for (String itemId : value.itemIds()) {
                    buf.method_10814(itemId);
                }
            },
            buf -> {
                int size = buf.method_10816();
                // The list is rebuilt in the order it was sent, so the client sees the items in
                // the server's list order.
                List<String> items = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    items.add(buf.method_19772());
                }
                return new ResearchedItemsResponsePayload(items);
            }
        );
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
