// Stand-in for Minecraft's packet buffer, over a byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.Identifier;

public class RegistryFriendlyByteBuf {
    private final ByteBuffer buf;

    public RegistryFriendlyByteBuf() {
        buf = ByteBuffer.allocate(1 << 16);
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        buf = ByteBuffer.wrap(bytes);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf.array(), buf.position());
    }

    public int readInt() {
        return buf.getInt();
    }

    public void writeInt(int value) {
        buf.putInt(value);
    }

    public Identifier readIdentifier() {
        byte[] bytes = new byte[readInt()];
        buf.get(bytes);
        return Identifier.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    public void writeIdentifier(Identifier id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int here, where Minecraft writes a VarInt before the string.
        writeInt(bytes.length);
        buf.put(bytes);
    }
}
