// Stand-in for Minecraft's ClipContext: a ray from one point to another and which shapes it collides with.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    /**
     * The block mode is kept but never read: a non-air, non-liquid block clips as a full cube
     * whatever the mode.
     */
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    /** getFrom */
    public Vec3 m_45702_() { return from; }
    /** getTo */
    public Vec3 m_45693_() { return to; }

    /** getBlockShape */
    public VoxelShape m_45694_(BlockState state, Level level, BlockPos pos) { return state.m_60795_() || state.m_278721_() ? VoxelShape.EMPTY : VoxelShape.BLOCK; }

    /** getFluidShape */
    public VoxelShape m_45698_(FluidState state, Level level, BlockPos pos) {
        // Every mode but NONE picks any non-empty fluid, whereas Minecraft's SOURCE_ONLY takes
        // only sources and WATER only water.
        return fluid == Fluid.NONE || state.m_76178_() ? VoxelShape.EMPTY : VoxelShape.BLOCK;
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }

    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
