// Stand-in for Minecraft 1.21.1's net.minecraft.network.FriendlyByteBuf: a growable byte array with a read index.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf extends ByteArrayOutputStream {
    private int read;

    public FriendlyByteBuf writeByte(int b) { write(b); return this; }
    public byte readByte() {
        if (read >= count) throw new IndexOutOfBoundsException("read past the end");
        return buf[read++];
    }
    public FriendlyByteBuf writeVarInt(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) write(v & 0x7F | 0x80);
        return writeByte(v);
    }
    public int readVarInt() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if (b >= 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }
    public FriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) write(v >> s);
        return this;
    }
    public int readInt() { return readByte() << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | readByte() & 0xFF; }
    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length).write(bytes, 0, bytes.length);
        return this;
    }
    /**
     * Unlike Minecraft, neither readUtf nor writeUtf checks the 32767-character limit, and errors
     * here are plain Java exceptions, not Netty codec ones.
     */
    public String readUtf() {
        int n = readVarInt();
        if (n < 0 || n > count - read) throw new IndexOutOfBoundsException("string past the end");
        read += n;
        return new String(buf, read - n, n, StandardCharsets.UTF_8);
    }
}
