// Stand-in for Minecraft's IntTag: one int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    /**
     * Always builds a new tag here; Minecraft's valueOf returns cached tags for values from -128
     * to 1024.
     */
    public static IntTag valueOf(int data) { return new IntTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte m_7060_() { return 3; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return data + ""; }
}
