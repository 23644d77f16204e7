// Stand-in for Minecraft's ShortTag: one short.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) { this.data = data; }

    /**
     * Always builds a new tag here; Minecraft's valueOf returns cached tags for values from -128
     * to 1024.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte m_7060_() { return 2; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return data + "s"; }
}
