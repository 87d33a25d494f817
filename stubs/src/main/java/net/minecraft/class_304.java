// Stand-in for KeyBinding: counts presses until the game reads them.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private int timesPressed;

    /**
     * The key type is dropped and only the code kept, where the game builds the bound key from
     * both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public void press() {
        timesPressed++;
    }

    public int code() {
        return code;
    }

    @Override
    public String toString() {
        return class_2561.method_43471(translationKey).getString() + " [" + category + "]";
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        @Override
        public String toString() {
            return class_2561.method_43471("key.category." + id.namespace() + "." + id.path()).getString();
        }
    }
}
