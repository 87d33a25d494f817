/*
 * Creates the two client key bindings for opening the research and duplication screens and
 * registers them with Fabric under one shared category.
 */
package ellano.cjm2;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Registers keybindings for opening screens
 */
public class ModKeyBindings {

    public static final String KEY_OPEN_RESEARCH = "key.cjm2.open_research";
    public static final String KEY_OPEN_DUPLICATION = "key.cjm2.open_duplication";

    /**
     * Both bindings below are grouped under this category, built from the cjm2:journey_mode
     * identifier.
     */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("cjm2", "journey_mode"));

    /**
     * These stay null until register() runs, and KeyInputHandler checks for null before polling
     * them.
     */
    public static class_304 openResearch;
    public static class_304 openDuplication;

    public static void register() {
        // Defaults to the J key; the duplication binding below defaults to K.
        openResearch = new class_304(
                KEY_OPEN_RESEARCH,
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                CATEGORY
        );
        KeyBindingHelper.registerKeyBinding(openResearch);

        openDuplication = new class_304(
                KEY_OPEN_DUPLICATION,
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                CATEGORY
        );
        KeyBindingHelper.registerKeyBinding(openDuplication);
    }
}
