// Stand-in for SoundEvents: the sound the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15119 = new class_3414("field_15119");
}
