/*
 * Tracks a hook from a living entity to a fixed point anchored at a block. tickHook is called
 * repeatedly and returns false as soon as any release condition is met. The conditions are: the
 * state was marked removed, the entity fails m_6084_, the anchor block state fails its checks, the
 * mode is PULLING, the entity is beyond maxLength, a block blocks the line, or the entity has
 * reached the target. Otherwise it pulls the entity toward the point in CHASING or CONVERGING mode
 * and keeps the hook.
 */
package group.taczexpands.dist;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class GrappleHookState {
    private final LivingEntity from;
    private final BlockPos blockPos;
    private final Vec3 to;
    private final HookContext hookData;
    private final BlockHitResult blockHitResult;
    /**
     * Counts calls that get past the removed check; the first such call sees 1.
     */
    private int tick;
    private boolean removed;

    public final HookContext getHookData() {
        return hookData;
    }

    public final void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public final void setTick(int tick) {
        this.tick = tick;
    }

    public final int getTick() {
        return tick;
    }

    public final boolean isRemoved() {
        return removed;
    }

    public final Vec3 getTo() {
        return to;
    }

    public final LivingEntity getFrom() {
        return from;
    }

    // Returns false once the hook should be released.
    public final boolean tickHook() {
        if (removed) {
            return false;
        }
        // The counter is incremented before the remaining checks, so it also advances on the call
        // that releases the hook.
        tick++;
        var type = hookData.type;
        var force = hookData.force;
        if (!from.m_6084_()) {
            return false;
        }
        var level = from.m_9236_();
        var state = level.m_8055_(blockPos);
        // The hook releases when the block state at blockPos satisfies m_60795_ or m_278721_.
        if (state.m_60795_() || state.m_278721_()) {
            return false;
        }

        // PULLING mode releases on the first call that reaches this point, before any pull is
        // applied.
        if (type == HookMode.PULLING) {
            return false;
        }

        // Measured from the entity's m_20182_ position to the target; a distance greater than
        // maxLength releases the hook.
        if (to.m_82546_(from.m_20182_()).m_82553_() > hookData.maxLength) {
            return false;
        }

        final var eyePos = from.m_146892_();
        final var feetPos = from.m_20182_();

        BlockHitResult result = null;

        // The ray from the m_146892_ position to the target uses block colliders only and ignores
        // fluids.
        var hit = level.m_45547_(new ClipContext(
                eyePos,
                to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                from
        ));

        // A second ray from the feet position is cast only from the 11th counted call on, so early
        // ticks test line of sight from the eye alone.
        if (tick > 10) {
            result = level.m_45547_(new ClipContext(
                    feetPos,
                    to,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    from
            ));
        }
        // Any BLOCK-type hit on either ray means the path is obstructed, and the hook releases.
        hit = hit.m_6662_() == HitResult.Type.BLOCK ? hit : result != null ? result.m_6662_() == HitResult.Type.BLOCK ? result : null : null;
        if (hit != null) {
            return false;
        }

        // A zero-size box at the target, passed through m_82400_(2.0), marks the arrival zone.
        var target = new AABB(this.to.f_82479_, this.to.f_82480_, this.to.f_82481_, this.to.f_82479_, this.to.f_82480_, this.to.f_82481_).m_82400_(2.0);
        var box = from.m_20191_();

        // The hook releases when the entity's bounding box and the arrival zone satisfy m_82381_.
        if (box.m_82381_(target)) {
            return false;
        }

        // Both listed modes make the same pullTowards call with the stored force; any other
        // non-null mode applies no pull but still keeps the hook.
        if (type != null) {
            switch (type) {
                case CHASING -> EntityPuller.pullTowards(from, this.to, force);
                case CONVERGING -> EntityPuller.pullTowards(this.from, this.to, force);
            }
        }

        // True keeps the hook, so the caller should call tickHook again on the next tick.
        return true;
    }

    public final BlockHitResult getBlockHitResult() {
        return blockHitResult;
    }

    public GrappleHookState(LivingEntity from, BlockPos blockPos, Vec3 to, HookContext hookData, BlockHitResult blockHitResult) {
        this.from = from;
        this.blockPos = blockPos;
        this.to = to;
        this.hookData = hookData;
        this.blockHitResult = blockHitResult;
    }

    public final BlockPos getBlockPos() {
        return blockPos;
    }
}
