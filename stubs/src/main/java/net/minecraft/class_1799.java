// Stand-in for ItemStack: an item and a count; no components.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56438(
            (stack, buf) -> {
                // Only the item id and count are written here, whereas Minecraft's stack codec
                // also carries the stack's components.
                buf.method_10814(stack.method_7960() ? "" : class_7923.field_41178.method_10221(stack.item).toString());
                buf.method_10804(stack.method_7947());
            },
            buf -> {
                String id = buf.method_19772();
                int count = buf.method_10816();
                return id.isEmpty() ? field_8037 : new class_1799(class_7923.field_41178.method_63535(class_2960.method_12829(id)), count);
            });

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_2561 method_7964() {
        return item == null ? class_2561.method_30163("Air") : item.method_63680();
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int newCount) {
        return method_7960() ? field_8037 : new class_1799(item, newCount);
    }

    public void method_7939(int newCount) {
        if (this != field_8037) {
            count = newCount;
        }
    }

    public int method_7914() {
        return item == null ? 64 : item.method_7882();
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** Takes up to amount off this stack and returns them as a new stack. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7960() ? b.method_7960() : a.item == b.item;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.item == b.item;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " x " + method_7964().getString();
    }
}
