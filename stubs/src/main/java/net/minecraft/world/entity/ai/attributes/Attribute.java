// Stand-in for Minecraft's Attribute: a named value with its default and bounds.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, minValue, maxValue;

    /**
     * Takes its bounds here; in Minecraft only RangedAttribute has them and clamps.
     */
    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** getDefaultValue */
    public double m_22082_() { return defaultValue; }
    /** sanitizeValue */
    public double m_6740_(double value) { return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value)); }
    /** getDescriptionId */
    public String m_22087_() { return descriptionId; }
}
