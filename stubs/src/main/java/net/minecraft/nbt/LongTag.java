// Stand-in for Minecraft's LongTag: one long.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }

    /**
     * Always builds a new tag here; Minecraft's valueOf returns cached tags for values from -128
     * to 1024.
     */
    public static LongTag valueOf(long data) { return new LongTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte m_7060_() { return 4; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return data + "L"; }
}
