// Stand-in for Identifier: namespace:path, with the game's allowed characters.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_2960(String namespace, String path) {
    /**
     * An invalid id throws here while decoding, where the game's codec returns an error result
     * instead.
     */
    public static final Codec<class_2960> field_25139 = Codec.STRING.xmap(text -> {
        class_2960 id = method_12829(text);
        if (id == null) {
            throw new IllegalArgumentException("Not a valid identifier: " + text);
        }
        return id;
    }, class_2960::toString);

    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Not a valid identifier: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    /** Null when the text is not a valid identifier; no namespace means minecraft. */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        try {
            return colon < 0 ? method_60655("minecraft", text) : method_60655(text.substring(0, colon), text.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
