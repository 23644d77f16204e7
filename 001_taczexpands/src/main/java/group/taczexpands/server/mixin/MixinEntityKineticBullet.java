/*
 * Hooks the gun mod's bullet at data definition, tick head and tail, block trace, block hit and
 * entity hit, with the mixin fields carrying state between them. The tick head returns early when
 * m_9236_().f_46443_ is set. Otherwise it runs the one-time spawn block, then
 * BulletEventRegistrar.onTick; onTick's second flag ends the tick, and its first flag saves the
 * velocity for the tail to restore. Hit options come from taczexpands$getConfig, which stays null
 * without bullet data, so such a bullet gets no hook or penetration.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.BlockPenetration;
import group.taczexpands.dist.BlockResistanceRegistry;
import group.taczexpands.dist.BulletBlockHitEvent;
import group.taczexpands.dist.BulletClipTrace;
import group.taczexpands.dist.BulletEventRegistrar;
import group.taczexpands.dist.BulletExtraData;
import group.taczexpands.dist.ChainRegistry;
import group.taczexpands.dist.EntryTrigger;
import group.taczexpands.dist.GunBlockConfig;
import group.taczexpands.dist.HookRegistry;
import group.taczexpands.dist.KineticBulletEvent;
import group.taczexpands.server.accessor.IAccessorBullet;
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet;

import kotlin.Pair;
import kotlin.jvm.optionals.OptionalsKt;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The mod's state and steps on the gun mod's bullet: its extra data; the extra synced values; on the first server tick
 * its bullet data (the shooter's gun's current ammo) and the spawn handlers; every tick the tick handlers, whose
 * steering survives the bullet's own drag and gravity and is sent to the tracking clients, and whose detonation explodes
 * or removes the bullet; its block trace through BulletClipTrace; on a block hit ON_BULLET_HIT, the grapple hook and
 * the block resistance table; on an entity hit the KineticBulletEvent and the grapple hook. A hit's point becomes the
 * bullet's override position, which hit contexts and the hurt event's hit vector read.
 */
@Mixin(value = EntityKineticBullet.class, remap = false)
public abstract class MixinEntityKineticBullet implements IAccessorBullet {

    /**
     * Its bullet data stays null until the first tick past the f_46443_ return fills it, unless
     * something set it earlier through taczexpands$getBulletExtraData.
     */
    @Unique
    private BulletExtraData taczexpands$extraData = new BulletExtraData();

    /**
     * Null until the first block or entity hit; each later hit overwrites it.
     */
    @Unique
    private Vec3 taczexpands$overridePosition = null;

    @Unique
    private boolean taczexpands$generated = false;

    @Unique
    private boolean taczexpands$spawned = false;

    /**
     * Carries a velocity only from the head to the tail of one tick; the tail clears it whenever
     * it runs.
     */
    @Unique
    private Vec3 taczexpands$steeredVelocity = null;

    @Shadow
    protected abstract void explode(Vec3 center);

    @Inject(method = "m_8097_", at = @At("TAIL"))
    private void taczexpands$defineData(CallbackInfo ci) {
        // Runs at the tail, so the mod's entries are added to m_20088_() after the gun mod has
        // defined its own.
        BulletEventRegistrar.defineData(((Entity) (Object) this).m_20088_());
    }

    @Inject(method = "m_8119_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$tickHead(CallbackInfo ci) {
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        if (self.m_9236_().f_46443_) return;
        // The flag is set before the lookup, so a failed lookup is not retried on later ticks.
        if (!this.taczexpands$spawned) {
            this.taczexpands$spawned = true;
            // Nothing is looked up when bullet data already exists or when the m_19749_() owner is
            // not a LivingEntity. The stack checked is the owner's m_21205_() as it is at this
            // first tick.
            if (this.taczexpands$extraData.getBulletData() == null && self.m_19749_() instanceof LivingEntity shooter) {
                ItemStack stack = shooter.m_21205_();
                IGun gun = IGun.getIGunOrNull(stack);
                if (gun != null) {
                    // getCommonGunIndex gives an Optional; OptionalsKt.getOrNull turns an empty
                    // one into null, leaving the bullet data unset.
                    var index = OptionalsKt.getOrNull(TimelessAPI.getCommonGunIndex(gun.getGunId(stack)));
                    if (index != null) {
                        this.taczexpands$extraData.setBulletData(IAccessorGunData.getCurrentBulletData(index.getGunData(), stack));
                    }
                }
            }
            BulletEventRegistrar.onSpawn(self);
        }
        Pair<Boolean, Boolean> result = BulletEventRegistrar.onTick(self);
        // The second flag ends the bullet. With its explosion flag true it explodes at m_20182_();
        // otherwise m_146870_() is called. Cancelling at the head skips both the original tick
        // body and the tail injection.
        if (result.getSecond()) {
            if (((IAccessorEntityKineticBullet) self).getExplosion()) this.explode(self.m_20182_());
            else self.m_146870_();
            ci.cancel();
            return;
        }
        // When the first flag is set, the value m_20184_() returns after onTick is kept. The tail
        // writes it back with m_20256_, replacing whatever the original tick body changed in
        // between.
        this.taczexpands$steeredVelocity = result.getFirst() ? self.m_20184_() : null;
    }

    @Inject(method = "m_8119_", at = @At("TAIL"))
    private void taczexpands$tickTail(CallbackInfo ci) {
        Vec3 steered = this.taczexpands$steeredVelocity;
        this.taczexpands$steeredVelocity = null;
        if (steered == null) return;
        ((Entity) (Object) this).m_20256_(steered);
        // syncBullet runs only on ticks that restored a velocity, after the velocity is written.
        BlockResistanceRegistry.INSTANCE.syncBullet((EntityKineticBullet) (Object) this);
    }

    @Redirect(method = "m_8119_", at = @At(value = "INVOKE", target = "Lcom/tacz/guns/util/block/BlockRayTrace;rayTraceBlocks(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"))
    private BlockHitResult taczexpands$clip(Level level, ClipContext context) {
        // Each block ray trace inside the tick body goes through BulletClipTrace instead of
        // BlockRayTrace.
        return BulletClipTrace.clip(level, context);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void taczexpands$onHitBlock(BlockHitResult result, CallbackInfo ci) {
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        GunBlockConfig config = this.taczexpands$getConfig();
        // Set before the f_46443_ return, so it is recorded even when the rest of the handler is
        // skipped.
        this.taczexpands$overridePosition = result.m_82450_();
        if (self.m_9236_().f_46443_) return;
        if (self.m_19749_() instanceof ServerPlayer shooter) {
            ChainRegistry.trigger(EntryTrigger.ON_BULLET_HIT, new BulletBlockHitEvent(shooter, self, result));
        }
        if (config == null) return;
        if (config.getHookData() != null && self.m_19749_() instanceof LivingEntity holder) {
            HookRegistry.INSTANCE.attachToBlock(self, holder, result, config.getHookData());
        }
        // Penetration is checked only for bullets with a config, after the hook.
        if (BlockPenetration.passes(self, config, result)) {
            // the bullet goes on from the block's far side
            Vec3 end = BlockPenetration.exitPoint(result, self.m_20184_());
            self.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
            // Moving to the exit point and cancelling skips the rest of the gun mod's onHitBlock
            // for this hit.
            ci.cancel();
        }
    }

    @Inject(method = "onHitEntity", at = @At("HEAD"))
    private void taczexpands$onHitEntity(Entity target, Vec3 hitVec, CallbackInfo ci) {
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        // Not cancellable: the gun mod's own entity-hit handling always runs after this.
        this.taczexpands$overridePosition = hitVec;
        GunBlockConfig config = this.taczexpands$getConfig();
        if (self.m_9236_().f_46443_) return;
        // KineticBulletEvent is posted for each entity hit past the f_46443_ return, before and
        // regardless of the config check.
        MinecraftForge.EVENT_BUS.post(new KineticBulletEvent(self));
        if (config == null) return;
        if (config.getHookData() != null && self.m_19749_() instanceof LivingEntity holder
                && target instanceof LivingEntity living) {
            HookRegistry.INSTANCE.attachToEntity(self, holder, living, config.getHookData());
        }
    }

    @Unique
    private GunBlockConfig taczexpands$getConfig() {
        var bulletData = this.taczexpands$extraData.getBulletData();
        return bulletData == null ? null : IAccessorBulletData.getBulletExtraHolder(bulletData);
    }

    @Override
    public Vec3 taczexpands$getOverridePosition() {
        return this.taczexpands$overridePosition;
    }

    @Override
    public void taczexpands$setOverridePosition(Vec3 position) {
        this.taczexpands$overridePosition = position;
    }

    @Override
    public BulletExtraData taczexpands$getBulletExtraData() {
        return this.taczexpands$extraData;
    }

    @Override
    public boolean taczexpands$isGenerated() {
        return this.taczexpands$generated;
    }

    @Override
    public void taczexpands$setGenerated(boolean generated) {
        this.taczexpands$generated = generated;
    }
}
