// Stand-in for HandledScreens: the screen factory registered for each screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + class_7923.field_41187.method_10221(type));
        }
    }

    /**
     * Uses the handler it is given; the game builds one through the type's factory and makes it
     * the player's current handler first.
     */
    @SuppressWarnings("unchecked")
    static <M extends class_1703> void open(M handler, class_310 client, class_1661 inventory, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(handler.getType());
        if (provider == null) {
            Main.show("No screen registered for " + class_7923.field_41187.method_10221(handler.getType()));
            return;
        }
        client.method_1507(provider.create(handler, inventory, title));
    }

    public interface class_3930<M extends class_1703, U extends class_437> {
        U create(M handler, class_1661 playerInventory, class_2561 title);
    }
}
