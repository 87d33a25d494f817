// Stand-in for ServerPlayerEntity: a player with a permission level.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public int permissionLevel;

    public class_3222(UUID uuid) {
        super(uuid);
    }
}
