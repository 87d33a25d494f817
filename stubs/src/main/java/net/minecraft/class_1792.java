// Stand-in for Item: built from settings that must carry its registry key, as in 1.21.9.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        if (settings.registryKey == null) {
            throw new NullPointerException("Item id not set");
        }
        this.id = settings.registryKey.value();
        this.maxCount = settings.maxCount;
    }

    /**
     * Always returns field_5811 and ignores its arguments; the game's Item first checks the stack
     * for consumable or equippable components.
     */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public int method_7882() {
        return maxCount;
    }

    public class_2561 method_63680() {
        return class_2561.method_43471("item." + id.namespace() + "." + id.path());
    }

    public static class class_1793 {
        private class_5321<class_1792> registryKey;
        private int maxCount = 64;

        public class_1793 method_63686(class_5321<class_1792> registryKey) {
            this.registryKey = registryKey;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    public interface class_9635 {
    }
}
