// Stand-in for TextRenderer.
package net.minecraft;

public class class_327 {
}
