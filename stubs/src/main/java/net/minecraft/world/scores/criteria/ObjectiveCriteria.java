// Stand-in for Minecraft's ObjectiveCriteria: what feeds an objective and how it shows.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    /** DUMMY */
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy", false, RenderType.INTEGER);
    private final String name;
    private final boolean readOnly;
    private final RenderType renderType;

    public ObjectiveCriteria(String name, boolean readOnly, RenderType renderType) {
        this.name = name;
        this.readOnly = readOnly;
        this.renderType = renderType;
    }

    /** getName */
    public String m_83620_() { return name; }
    /** getDefaultRenderType */
    public RenderType m_83622_() { return renderType; }

    public enum RenderType { INTEGER, HEARTS }
}
