// Stand-in for RegistryByteBuf: bytes written and read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        // The game's var-int reader rejects more than five bytes; this loop has no limit.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_9129 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        written.writeBytes(utf8);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        String value = new String(bytes(), readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return value;
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            written.write(value >>> shift);
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }

    private byte readByte() {
        return bytes()[readIndex++];
    }

    private byte[] bytes() {
        if (bytes == null) {
            // Bytes written after the first read are never read here, unlike a Netty buffer.
            bytes = written.toByteArray();
        }
        return bytes;
    }
}
