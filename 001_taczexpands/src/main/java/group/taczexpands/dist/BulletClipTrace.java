/*
 * Casts a bullet ray through the block grid and returns the first block or fluid hit along a
 * ClipContext segment. clip drives traverseBlocks, which steps cell by cell from start to end and
 * asks clipBlockAt about each cell; a null answer means keep going. clipBlockAt lets bullets pass
 * blocks listed in AmmoConfig.PASS_THROUGH_BLOCKS or matching ModBlocks.BULLET_IGNORE_BLOCKS, and
 * otherwise defers to clipBlock, which picks the nearer of the block-shape and fluid-shape hits.
 * When no cell yields a hit, clipMiss builds a miss result at the segment's end.
 */
package group.taczexpands.dist;

import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.init.ModBlocks;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;


import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public final class BulletClipTrace {

    /**
     * Raw Predicate over BlockState, applied by clipBlockAt after the config list check.
     */
    public static final Predicate IGNORES = (Predicate<BlockState>) BulletClipTrace::isBulletIgnoreBlock;

    private static boolean isBulletIgnoreBlock(BlockState block) {
        return block != null && block.m_204336_(ModBlocks.BULLET_IGNORE_BLOCKS);
    }

    /**
     * If neither shape is hit, both distances stay at Double.MAX_VALUE, the tie goes to blockHit
     * and null comes back, which makes traversal continue; a block hit also wins a tie with a
     * fluid hit at equal distance.
     */
    public static BlockHitResult clipBlock(Level world, ClipContext clipContext, BlockPos pos,
                                           BlockState blockState) {
        var fluid = world.m_6425_(pos);
        var startVec = clipContext.m_45702_();
        var endVec = clipContext.m_45693_();

        var blockHit = world.m_45558_(startVec, endVec, pos, clipContext.m_45694_(blockState, world, pos),
                blockState);

        var fluidHit = clipContext.m_45698_(fluid, world, pos).m_83220_(startVec, endVec, pos);

        double blockDst = blockHit == null
                ? Double.MAX_VALUE
                : clipContext.m_45702_().m_82557_(blockHit.m_82450_());

        double fluidDst = fluidHit == null
                ? Double.MAX_VALUE
                : clipContext.m_45702_().m_82557_(fluidHit.m_82450_());

        return blockDst <= fluidDst
                ? blockHit
                : fluidHit;
    }

    private static BlockHitResult clipBlockAt(Level world, ClipContext ctx, BlockPos pos) {
        var blockState = world.m_8055_(pos);
        var passThroughBlocks = AmmoConfig.PASS_THROUGH_BLOCKS.get();

        var blockKey = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_());
        // Matching uses the registry key's string form, so config entries must use that exact
        // text; a block with no key skips this check.
        if (blockKey != null && passThroughBlocks.contains(blockKey.toString())) {
            return null;
        }

        if (IGNORES.test(blockState)) {
            return null;
        }

        return clipBlock(world, ctx, pos, blockState);
    }

    public static <T> T traverseBlocks(ClipContext context, BiFunction<ClipContext, BlockPos, T> blockHitFactory,
                                       Function<ClipContext, T> missFactory) {
        var start = context.m_45702_();
        var end = context.m_45693_();
        // A zero-length segment tests no blocks and goes straight to the miss result.
        if (!start.equals(end)) {
            // Both endpoints are adjusted by this small epsilon before the starting cell is
            // computed.
            double epsilon = -1.0E-7;
            double endX = Mth.m_14139_(epsilon, end.f_82479_, start.f_82479_);
            double endY = Mth.m_14139_(epsilon, end.f_82480_, start.f_82480_);
            double endZ = Mth.m_14139_(epsilon, end.f_82481_, start.f_82481_);
            double startX = Mth.m_14139_(epsilon, start.f_82479_, end.f_82479_);
            double startY = Mth.m_14139_(epsilon, start.f_82480_, end.f_82480_);
            double startZ = Mth.m_14139_(epsilon, start.f_82481_, end.f_82481_);
            int currX = Mth.m_14107_(startX);
            int currY = Mth.m_14107_(startY);
            int currZ = Mth.m_14107_(startZ);

            var pos = new BlockPos.MutableBlockPos(currX, currY, currZ);
            // The starting cell is tested before any stepping, so a hit in the cell the ray starts
            // in is found first.
            T result = blockHitFactory.apply(context, pos);
            if (result != null) {
                return result;
            }

            double dirXRaw = endX - startX;
            double dirYRaw = endY - startY;
            double dirZRaw = endZ - startZ;
            int xSign = Mth.m_14205_(dirXRaw);
            int ySign = Mth.m_14205_(dirYRaw);
            int zSign = Mth.m_14205_(dirZRaw);
            // Each step is the fraction of the segment between two boundaries on that axis; with
            // xStep 1/3 and xFrac starting at 1/6, x boundaries fall at 1/6, 1/2 and 5/6, and the
            // next value 7/6 stops x from keeping the loop alive.
            double xStep = xSign == 0 ? Double.MAX_VALUE : xSign / dirXRaw;
            double yStep = ySign == 0 ? Double.MAX_VALUE : ySign / dirYRaw;
            double zStep = zSign == 0 ? Double.MAX_VALUE : zSign / dirZRaw;
            // Each frac is the segment fraction at which the first boundary on that axis is
            // reached, measured from the start's place within its cell in the travel direction.
            double xFrac = xStep * (xSign > 0 ? 1.0 - Mth.m_14185_(startX) : Mth.m_14185_(startX));
            double yFrac = yStep * (ySign > 0 ? 1.0 - Mth.m_14185_(startY) : Mth.m_14185_(startY));
            double zFrac = zStep * (zSign > 0 ? 1.0 - Mth.m_14185_(startZ) : Mth.m_14185_(startZ));

            T localResult;
            // Each pass moves along whichever axis reaches its next boundary first; on ties x
            // yields to y or z and y yields to z. The walk ends once every axis's next boundary
            // lies past the end.
            while (xFrac <= 1.0 || yFrac <= 1.0 || zFrac <= 1.0) {
                if (xFrac < yFrac) {
                    if (xFrac < zFrac) {
                        currX += xSign;
                        xFrac += xStep;
                    } else {
                        currZ += zSign;
                        zFrac += zStep;
                    }
                } else if (yFrac < zFrac) {
                    currY += ySign;
                    yFrac += yStep;
                } else {
                    currZ += zSign;
                    zFrac += zStep;
                }

                localResult = blockHitFactory.apply(context, pos.m_122178_(currX, currY, currZ));
                if (localResult != null) {
                    return localResult;
                }
            }

            return missFactory.apply(context);
        } else {
            return missFactory.apply(context);
        }
    }

    /**
     * Entry point that pairs clipBlockAt for each cell with clipMiss for the case where no cell
     * hits.
     */
    public static BlockHitResult clip(Level world, ClipContext ctx) {
        return traverseBlocks(ctx, (c, p) -> clipBlockAt(world, c, p), BulletClipTrace::clipMiss);
    }

    /**
     * The miss sits at the context's end vector, faces the Direction computed from the vector
     * m_82546_ forms from start and end, and names the block position holding that end point.
     */
    private static BlockHitResult clipMiss(ClipContext ctx) {
        var vec3 = ctx.m_45702_().m_82546_(ctx.m_45693_());
        return BlockHitResult.m_82426_(ctx.m_45693_(), Direction.m_122366_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_),
                BlockPos.m_274446_(ctx.m_45693_()));
    }
}
