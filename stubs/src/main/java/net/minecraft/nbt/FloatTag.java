// Stand-in for Minecraft's FloatTag: one float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /**
     * Always builds a new tag here; Minecraft's valueOf returns one shared tag for 0.0f.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte m_7060_() { return 5; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return data + "f"; }
}
