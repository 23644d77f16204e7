/*
 * Keeps the live grappling hooks fired from bullets. attachToEntity and attachToBlock record a
 * hook, tell tracking clients through an ActionPacket, and fire an attach trigger when the holder
 * is a ServerPlayer. removeDetachedHooks must be called repeatedly to prune them: it asks each
 * hook whether it still holds, and for each one that fails it sends a matching detach packet and
 * trigger before dropping it. The two lists are static, so every caller shares them through
 * INSTANCE, and the getters hand out those same lists rather than copies.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class HookRegistry
{
    public static final HookRegistry INSTANCE = new HookRegistry();

    /**
     * Raw lists holding EntityTether and GrappleHookState respectively; the filters cast each
     * element, so any other type added here would fail with ClassCastException during pruning.
     */
    private static final List listHookEntity = new ArrayList();

    private static final List listHookBlock = new ArrayList();

    /**
     * The detach work runs as a side effect inside the removeIf predicates, so notifying and
     * removing happen in one pass; entity hooks are pruned before block hooks.
     */
    public final void removeDetachedHooks()
    {
        List listHookEntity = HookRegistry.listHookEntity;
        Function1 entityFilter = hook -> shouldRemoveEntityHook((EntityTether) hook);
        listHookEntity.removeIf(hook -> testEntityFilter(entityFilter, hook));

        List listHookBlock = HookRegistry.listHookBlock;
        Function1 blockFilter = hook -> shouldRemoveBlockHook((GrappleHookState) hook);
        listHookBlock.removeIf(hook -> testBlockFilter(blockFilter, hook));
    }

    private HookRegistry()
    {
    }

    // Returns true once the hook no longer holds, after notifying clients and triggers of the detach.
    private static final boolean shouldRemoveEntityHook(EntityTether hook)
    {
        boolean removed;

        // A false result from updateTether marks the hook for removal; the packet is sent before
        // the trigger runs.
        if (!hook.updateTether())
        {
            NetworkSender.INSTANCE.sendToTracking(
                new ActionPacket(
                    ActionPacket.Action.Hook,
                    0, 0.0f, 0.0f,
                    new HookAttachInfo(HookAttachInfo.Type.DETACH_ENTITY, hook.getFrom().m_19879_(), hook.getTo().m_19879_(), Vec3.f_82478_, hook.getHookData()),
                    null, 46, null

                ), hook.getFrom()

            );

            // Non-player holders only get the packet; the chain trigger needs a ServerPlayer.
            if (hook.getFrom() instanceof ServerPlayer)
            {
                ChainRegistry.INSTANCE.trigger(
                    EntryTrigger.ON_HOOK_DETACH_ENTITY,
                    new BulletTargetEvent((ServerPlayer) hook.getFrom(), hook.getTo(), null)
                );
            }

            removed = true;
        }

        else

        {
            removed = false;
        }

        return removed;
    }

    /**
     * Unboxes the filter's Boolean for removeIf; the filters always return a primitive boolean, so
     * the value is never null.
     */
    private static final boolean testBlockFilter(Function1 filter, Object hook)
    {
        return (Boolean) filter.invoke(hook);
    }

    public final void attachToBlock(EntityKineticBullet bullet, LivingEntity entity, BlockHitResult result, HookContext context)
    {
        // The position and hit point sent to clients come from the converted result, while
        // GrappleHookState also receives the original result.
        BlockHitResult immutableResult = TacEntityUtils.toImmutableHit(result);
        BlockPos blockPos = immutableResult.m_82425_();
        Vec3 hitPos = immutableResult.m_82450_();
        HookRegistry.listHookBlock.add(new GrappleHookState(entity, blockPos, hitPos, context, result));

        NetworkSender.INSTANCE.sendToTracking(
            new ActionPacket(
                ActionPacket.Action.Hook,
                0, 0.0f, 0.0f,
                new HookAttachInfo(HookAttachInfo.Type.ATTACH_BLOCK, entity.m_19879_(), 0, hitPos, context),
                null, 46, null

            ), entity

        );

        if (entity instanceof ServerPlayer)
        {
            ChainRegistry.INSTANCE.trigger(
                EntryTrigger.ON_HOOK_ATTACH_BLOCK,
                new BlockHitEvent((ServerPlayer) entity, immutableResult, bullet)
            );
        }
    }

    // Returns true once the hook no longer holds, after notifying clients and triggers of the detach.
    private static final boolean shouldRemoveBlockHook(GrappleHookState hook)
    {
        boolean removed;

        // tickHook plays the role that updateTether plays for entity hooks: false drops the hook,
        // and the detach event carries no bullet.
        if (!hook.tickHook())
        {
            NetworkSender.INSTANCE.sendToTracking(
                new ActionPacket(
                    ActionPacket.Action.Hook,
                    0, 0.0f, 0.0f,
                    new HookAttachInfo(HookAttachInfo.Type.DETACH_BLOCK, hook.getFrom().m_19879_(), 0, hook.getTo(), hook.getHookData()),
                    null, 46, null

                ), hook.getFrom()

            );

            if (hook.getFrom() instanceof ServerPlayer)
            {
                ChainRegistry.INSTANCE.trigger(
                    EntryTrigger.ON_HOOK_DETACH_BLOCK,
                    new BlockHitEvent((ServerPlayer) hook.getFrom(), hook.getBlockHitResult(), null)
                );
            }

            removed = true;
        }

        else

        {
            removed = false;
        }

        return removed;
    }

    /**
     * Returns the live static list itself, so changes made by callers affect the hooks that
     * removeDetachedHooks will prune.
     */
    public final List<EntityTether> getHookEntities()
    {
        return listHookEntity;
    }

    public final List<GrappleHookState> getHookBlocks()
    {
        return listHookBlock;
    }

    public final void attachToEntity(EntityKineticBullet bullet, LivingEntity entity, LivingEntity target, HookContext context)
    {
        // The tether is recorded before clients are told, so it is already in the list when the
        // attach trigger runs.
        HookRegistry.listHookEntity.add(new EntityTether(entity, target, context));

        NetworkSender.INSTANCE.sendToTracking(
            new ActionPacket(
                ActionPacket.Action.Hook,
                0, 0.0f, 0.0f,
                new HookAttachInfo(HookAttachInfo.Type.ATTACH_ENTITY, entity.m_19879_(), target.m_19879_(), Vec3.f_82478_, context),
                null, 46, null

            ), entity

        );

        if (entity instanceof ServerPlayer)
        {
            ChainRegistry.INSTANCE.trigger(
                EntryTrigger.ON_HOOK_ATTACH_ENTITY,
                new BulletTargetEvent((ServerPlayer) entity, target, bullet)
            );
        }
    }

    private static final boolean testEntityFilter(Function1 filter, Object hook)
    {
        return (Boolean) filter.invoke(hook);
    }
}
