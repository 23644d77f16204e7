// Stand-in for Minecraft's DoubleTag: one double.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    /**
     * Always builds a new tag here; Minecraft's valueOf returns one shared tag for 0.0.
     */
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte m_7060_() { return 6; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return data + "d"; }
}
