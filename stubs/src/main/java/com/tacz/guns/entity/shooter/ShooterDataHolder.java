// Stand-in for the gun mod's shooter data: the IGunOperator state of one living entity.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;
import com.tacz.guns.init.ModDamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public class ShooterDataHolder implements IGunOperator {
    /** Ticks from not aiming to fully aimed. */
    private static final float AIM_TICKS = 5f;
    private static final Map<LivingEntity, ShooterDataHolder> HOLDERS = new WeakHashMap<>();

    static {
        // players' gun states tick with the players, from the first use of any gun state on
        MinecraftForge.EVENT_BUS.register(ShooterDataHolder.class);
    }

    private final LivingEntity shooter;
    private boolean isAiming = false;
    private float aimingProgress = 0f;
    private final ReloadState reloadState = new ReloadState();
    private AttachmentCacheProperty cacheProperty = null;
    private long lastShootTimestamp = -1L;

    private ShooterDataHolder(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public static synchronized ShooterDataHolder of(LivingEntity entity) {
        return HOLDERS.computeIfAbsent(entity, ShooterDataHolder::new);
    }

    @Override
    public boolean getSynIsAiming() {
        return isAiming;
    }

    @Override
    public float getSynAimingProgress() {
        return aimingProgress;
    }

    @Override
    public ReloadState getSynReloadState() {
        return reloadState;
    }

    @Override
    public AttachmentCacheProperty getCacheProperty() {
        return cacheProperty;
    }

    @Override
    public void updateCacheProperty(AttachmentCacheProperty cacheProperty) {
        this.cacheProperty = cacheProperty;
    }

    @Override
    public void aim(boolean isAim) {
        this.isAiming = isAim;
    }

    private Optional<CommonGunIndex> heldGunIndex(ItemStack stack) {
        IGun iGun = IGun.getIGunOrNull(stack);
        if (iGun == null) {
            return Optional.empty();
        }
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(stack));
    }

    @Override
    public void reload() {
        ItemStack stack = shooter.m_21205_();
        IGun iGun = IGun.getIGunOrNull(stack);
        Optional<CommonGunIndex> index = heldGunIndex(stack);
        if (iGun == null || index.isEmpty() || reloadState.getStateType().isReloading()) {
            return;
        }
        int ammo = iGun.getCurrentAmmoCount(stack);
        if (ammo >= AttachmentDataUtils.getAmmoCountWithAttachment(stack, index.get().getGunData())) {
            return;
        }
        reloadState.setStateType(ammo <= 0 ? ReloadState.StateType.EMPTY_RELOAD_FEEDING : ReloadState.StateType.TACTICAL_RELOAD_FEEDING);
    }

    @Override
    public void cancelReload() {
        reloadState.setStateType(ReloadState.StateType.NOT_RELOADING);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            of(event.player).tick();
        }
    }

    @Override
    public void tick() {
        float target = isAiming ? 1f : 0f;
        // Aiming always takes five ticks in this stub, while the gun mod takes the aim time from
        // each gun's data.
        float step = 1f / AIM_TICKS;
        aimingProgress = aimingProgress < target ? Math.min(target, aimingProgress + step) : Math.max(target, aimingProgress - step);
        // Here a reload finishes on the very next player tick. In the gun mod, the reload state
        // counts down through the gun's reload timings before ammo is added.
        if (reloadState.getStateType().isReloading()) {
            finishReload();
        }
    }

    /** Fills the magazine (a creative player needs no ammo items) and chambers a round. */
    private void finishReload() {
        ItemStack stack = shooter.m_21205_();
        IGun iGun = IGun.getIGunOrNull(stack);
        Optional<CommonGunIndex> index = heldGunIndex(stack);
        if (iGun != null && index.isPresent()) {
            GunData data = index.get().getGunData();
            int capacity = AttachmentDataUtils.getAmmoCountWithAttachment(stack, data);
            int missing = capacity - iGun.getCurrentAmmoCount(stack);
            int taken = shooter instanceof Player player && !player.m_7500_()
                    ? AttachmentDataUtils.takeAmmoFromInventory(player, data.getAmmoId(), missing)
                    : missing;
            iGun.setCurrentAmmoCount(stack, iGun.getCurrentAmmoCount(stack) + taken);
            if (data.getBolt() != Bolt.OPEN_BOLT && !iGun.hasBulletInBarrel(stack) && iGun.getCurrentAmmoCount(stack) > 0) {
                iGun.setCurrentAmmoCount(stack, iGun.getCurrentAmmoCount(stack) - 1);
                iGun.setBulletInBarrel(stack, true);
            }
        }
        reloadState.setStateType(ReloadState.StateType.NOT_RELOADING);
    }

    @Override
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        ItemStack stack = shooter.m_21205_();
        IGun iGun = IGun.getIGunOrNull(stack);
        Optional<CommonGunIndex> index = heldGunIndex(stack);
        if (iGun == null || index.isEmpty()) {
            return ShootResult.NOT_GUN;
        }
        if (reloadState.getStateType().isReloading()) {
            return ShootResult.IS_RELOADING;
        }
        GunData data = index.get().getGunData();
        long now = System.currentTimeMillis();
        if (lastShootTimestamp >= 0 && now - lastShootTimestamp < data.getShootInterval(shooter, iGun.getFireMode(stack), stack)) {
            return ShootResult.COOL_DOWN;
        }
        int ammo = iGun.getCurrentAmmoCount(stack);
        if (data.getBolt() == Bolt.OPEN_BOLT) {
            if (ammo <= 0) {
                return ShootResult.NO_AMMO;
            }
            iGun.setCurrentAmmoCount(stack, ammo - 1);
        } else {
            if (!iGun.hasBulletInBarrel(stack)) {
                return ShootResult.NO_AMMO;
            }
            if (ammo > 0) {
                iGun.setCurrentAmmoCount(stack, ammo - 1);
            } else {
                iGun.setBulletInBarrel(stack, false);
            }
        }
        lastShootTimestamp = now;
        BulletData bulletData = data.getBulletData();
        for (int i = 0; i < bulletData.getBulletAmount(); i++) {
            // Every bullet here flies exactly along the given pitch and yaw. The gun mod scatters
            // each bullet by the gun's inaccuracy, so shotgun pellets spread.
            EntityKineticBullet bullet = new EntityKineticBullet(shooter.m_9236_(), shooter, iGun.getGunId(stack), bulletData, pitch.get(), yaw.get());
            shooter.m_9236_().m_7967_(bullet);
        }
        return ShootResult.SUCCESS;
    }

    @Override
    public void melee() {
        ItemStack stack = shooter.m_21205_();
        heldGunIndex(stack).map(index -> index.getGunData().getMeleeData()).ifPresent(melee -> {
            Vec3 eye = shooter.m_146892_();
            Vec3 look = shooter.m_20154_();
            Vec3 end = eye.m_82549_(look.m_82490_(melee.getDistance()));
            AABB reach = shooter.m_20191_().m_82369_(look.m_82490_(melee.getDistance())).m_82400_(1.0);
            EntityHitResult hit = ProjectileUtil.m_37287_(shooter, eye, end, reach, e -> e != shooter && e.m_6087_(), eye.m_82557_(end));
            if (hit != null) {
                hit.m_82443_().m_6469_(ModDamageTypes.source(shooter.m_9236_(), ModDamageTypes.BULLET, shooter, shooter), melee.getDamage());
            }
        });
    }
}
