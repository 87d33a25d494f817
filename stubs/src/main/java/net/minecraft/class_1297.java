// Stand-in for Entity: its UUID, and sounds it plays (printed).
package net.minecraft;

import java.util.UUID;

import net.minecraft.client.main.Main;

public class class_1297 {
    private final UUID uuid;

    public class_1297(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        Main.show("Sound: " + sound.name() + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
