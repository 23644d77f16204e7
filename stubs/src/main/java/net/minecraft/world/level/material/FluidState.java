// Stand-in for Minecraft's FluidState: empty, or the full fluid of a liquid block.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();
    public static final FluidState FULL = new FluidState();

    /** isEmpty */
    public boolean m_76178_() { return this == EMPTY; }
}
