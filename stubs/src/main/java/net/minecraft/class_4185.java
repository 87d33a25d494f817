// Stand-in for ButtonWidget: runs its action only when active and visible.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    /**
     * These are fixed once built; the game's widgets can be moved and resized after construction,
     * which this stub does not allow.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** True where the point lies on the button, and it is active and visible. */
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** False when the button is inactive or hidden, and then nothing runs. */
    public boolean press() {
        if (!field_22763 || !field_22764) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    @Override
    public String toString() {
        return "'" + message.getString() + "'" + (field_22764 ? "" : " (hidden)") + (field_22763 ? "" : " (inactive)");
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
