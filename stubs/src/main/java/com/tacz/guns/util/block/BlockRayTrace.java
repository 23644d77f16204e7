// Stand-in for the gun mod's BlockRayTrace: only the members the mod calls.
package com.tacz.guns.util.block;

import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.init.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Block ray trace for bullets: blocks tagged bullet-ignore or configured pass-through do not stop the ray. */
public final class BlockRayTrace {
    private static final double STEP = 0.05;

    private BlockRayTrace() {
    }

    public static BlockHitResult rayTraceBlocks(Level level, ClipContext context) {
        Vec3 start = context.m_45702_();
        Vec3 end = context.m_45693_();
        Vec3 step = end.m_82546_(start).m_82541_().m_82490_(STEP);
        double length = start.m_82557_(end);
        BlockHitResult hit = level.m_45547_(context);
        while (hit.m_6662_() != HitResult.Type.MISS && passesThrough(level.m_8055_(hit.m_82425_()))) {
            // continue from the first point past the ignored block
            BlockPos ignored = hit.m_82425_();
            Vec3 from = hit.m_82450_();
            while (BlockPos.m_274446_(from).equals(ignored) && start.m_82557_(from) < length) {
                from = from.m_82549_(step);
            }
            if (start.m_82557_(from) >= length) {
                Vec3 back = start.m_82546_(end);
                return BlockHitResult.m_82426_(end, Direction.m_122366_(back.f_82479_, back.f_82480_, back.f_82481_), BlockPos.m_274446_(end));
            }
            hit = level.m_45547_(new ClipContext(from, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
        }
        return hit;
    }

    private static boolean passesThrough(BlockState state) {
        if (state.m_204336_(ModBlocks.BULLET_IGNORE_BLOCKS)) {
            return true;
        }
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return key != null && AmmoConfig.PASS_THROUGH_BLOCKS.get().contains(key.toString());
    }
}
