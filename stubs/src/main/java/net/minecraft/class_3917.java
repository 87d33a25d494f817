// Stand-in for ScreenHandlerType.
package net.minecraft;

public class class_3917<T extends class_1703> {
    /** The integrated stand-in shares one handler between server and client, so the factory is not called. */
    public class_3917(class_3918<T> factory, Object requiredFeatures) {
    }

    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
