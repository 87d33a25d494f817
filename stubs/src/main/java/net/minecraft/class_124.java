// Stand-in for Formatting: the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060("green"),
    field_1054("yellow");

    public final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }
}
