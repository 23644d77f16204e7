// Stand-in for Minecraft's ByteTag: one byte.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /**
     * Builds a new tag on each call, where Minecraft hands out one cached instance per byte value.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte m_7060_() { return 1; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return data + "b"; }
}
