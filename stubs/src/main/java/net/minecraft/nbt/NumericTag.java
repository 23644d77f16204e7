// Stand-in for Minecraft's NumericTag: a number read as any primitive.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected abstract Number value();

    /** getAsLong */
    public long m_7046_() { return value().longValue(); }
    /** getAsInt */
    public int m_7047_() { return value().intValue(); }
    /** getAsShort */
    public short m_7053_() { return value().shortValue(); }
    /** getAsByte */
    public byte m_7063_() { return value().byteValue(); }
    /** getAsDouble */
    public double m_7061_() { return value().doubleValue(); }
    /** getAsFloat */
    public float m_7057_() { return value().floatValue(); }

    @Override public String m_7916_() { return value().toString(); }

    /**
     * Comparing boxed values makes 0.0 and -0.0 differ and NaN equal itself, while Minecraft's
     * float and double tags compare with ==.
     */
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && value().equals(((NumericTag) o).value()); }
    @Override public int hashCode() { return value().hashCode(); }
}
