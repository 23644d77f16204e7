// Stand-in for the gun mod's EntityKineticBullet: a bullet that flies, hits entities and blocks, and may explode.
package com.tacz.guns.entity;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.init.ModDamageTypes;
import com.tacz.guns.init.ModEntities;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.util.block.BlockRayTrace;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

import java.util.Objects;

public class EntityKineticBullet extends Entity {
    /** Height below the target's eyes that still counts as a head shot. */
    private static final double HEAD_HEIGHT = 0.25;

    public static final EntityType<EntityKineticBullet> TYPE = EntityType.Builder.<EntityKineticBullet>m_20704_(EntityKineticBullet::new, MobCategory.MISC)
            .m_20699_(0.0625F, 0.0625F).m_20712_("bullet");

    static {
        // the type is registered (as tacz:bullet) together with the class
        Objects.requireNonNull(ModEntities.BULLET);
    }

    private Entity owner;
    private ResourceLocation gunId;
    private float damageAmount = 0f;
    private int life = 200;
    private int pierce = 1;
    private float speed = 0f;
    private float gravity = 0f;
    private float friction = 0f;
    private boolean explosion = false;
    private float explosionRadius = 0f;
    private float explosionDamage = 0f;
    private int explosionDelayCount = Integer.MAX_VALUE;

    public EntityKineticBullet(EntityType<? extends EntityKineticBullet> type, Level level) {
        super(type, level);
    }

    /** A bullet fired by the shooter from its eyes, along the given pitch and yaw (degrees), with the gun's bullet data. */
    public EntityKineticBullet(Level level, LivingEntity shooter, ResourceLocation gunId, BulletData data, float pitch, float yaw) {
        this(TYPE, level);
        this.owner = shooter;
        this.gunId = gunId;
        this.damageAmount = data.getDamageAmount();
        this.life = (int) (data.getLifeSecond() * 20);
        this.pierce = data.getPierce();
        this.speed = data.getSpeed();
        this.gravity = data.getGravity();
        this.friction = data.getFriction();
        BulletData.ExplosionData explosionData = data.getExplosionData();
        if (explosionData != null) {
            this.explosion = explosionData.isExplode();
            this.explosionRadius = explosionData.getRadius();
            this.explosionDamage = explosionData.getDamage();
            this.explosionDelayCount = (int) (explosionData.getDelay() * 20);
        }
        Vec3 eye = shooter.m_146892_();
        this.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(yaw);
        Vec3 direction = new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
        this.m_20256_(direction.m_82490_(speed));
        this.m_146922_(yaw);
        this.m_146926_(pitch);
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public float getDamageAmount() {
        return damageAmount;
    }

    protected void m_8097_() {
        // the bullet keeps its flight values in plain fields; the mod defines its own synched values on it
    }

    /** One tick of flight: hit what lies on this tick's path, else move, slow down, fall and turn to the velocity. */
    public void m_8119_() {
        Level level = this.m_9236_();
        if (level.f_46443_) {
            return;
        }
        if (this.f_19797_ >= life) {
            this.m_146870_();
            return;
        }
        if (explosion && this.f_19797_ >= explosionDelayCount) {
            explode(this.m_20182_());
            return;
        }
        Vec3 start = this.m_20182_();
        Vec3 velocity = this.m_20184_();
        Vec3 end = start.m_82549_(velocity);
        BlockHitResult blockHit = BlockRayTrace.rayTraceBlocks(level, new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }
        AABB sweep = this.m_20191_().m_82369_(velocity).m_82400_(1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37287_(this, start, end, sweep, this::canHit, start.m_82557_(end));
        if (entityHit != null) {
            onHitEntity(entityHit.m_82443_(), entityHit.m_82450_());
            if (this.m_213877_()) {
                return;
            }
        }
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            onHitBlock(blockHit);
            return;
        }
        this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        Vec3 next = velocity.m_82490_(1.0 - friction).m_82520_(0.0, -gravity, 0.0);
        this.m_20256_(next);
        double horizontal = Math.sqrt(next.f_82479_ * next.f_82479_ + next.f_82481_ * next.f_82481_);
        this.m_146922_((float) Math.toDegrees(Math.atan2(-next.f_82479_, next.f_82481_)));
        this.m_146926_((float) Math.toDegrees(Math.atan2(-next.f_82480_, horizontal)));
    }

    private boolean canHit(Entity entity) {
        return entity != owner && !entity.m_5833_() && entity.m_6087_();
    }

    /** Posts EntityHurtByGunEvent.Pre; unless it is cancelled, hurts the target by its base amount, then posts Post. */
    protected void onHitEntity(Entity target, Vec3 hitVec) {
        boolean headShot = hitVec.f_82480_ >= target.m_20188_() - HEAD_HEIGHT;
        EntityHurtByGunEvent.Pre pre = new EntityHurtByGunEvent.Pre(this, target, owner, gunId, damageAmount, headShot);
        if (!MinecraftForge.EVENT_BUS.post(pre)) {
            float amount = pre.getBaseAmount();
            // Damage here is only the Pre event's base amount. The gun mod also scales bullet
            // damage for head shots and for distance, so here the head-shot flag only reaches the
            // two events.
            target.m_6469_(ModDamageTypes.source(this.m_9236_(), ModDamageTypes.BULLET, this, owner), amount);
            MinecraftForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, target, owner, gunId, amount, headShot));
        }
        if (explosion) {
            explode(hitVec);
            return;
        }
        pierce--;
        if (pierce <= 0) {
            this.m_146870_();
        }
    }

    protected void onHitBlock(BlockHitResult result) {
        if (explosion) {
            explode(result.m_82450_());
            return;
        }
        this.m_146870_();
    }

    /** Hurts the living entities within the explosion radius, less with distance, and removes the bullet. */
    protected void explode(Vec3 center) {
        Level level = this.m_9236_();
        AABB area = new AABB(center, center).m_82400_(explosionRadius);
        for (Entity entity : level.m_45933_(this, area)) {
            if (!(entity instanceof LivingEntity)) {
                continue;
            }
            double distance = Math.sqrt(entity.m_20182_().m_82557_(center));
            if (distance > explosionRadius) {
                continue;
            }
            float amount = (float) (explosionDamage * (1.0 - distance / explosionRadius));
            entity.m_6469_(ModDamageTypes.source(level, ModDamageTypes.BULLET, this, owner), amount);
        }
        this.m_146870_();
    }

    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("GunId", 8)) {
            gunId = new ResourceLocation(tag.m_128461_("GunId"));
        }
        damageAmount = tag.m_128457_("Damage");
        life = tag.m_128451_("Life");
        pierce = tag.m_128451_("Pierce");
        speed = tag.m_128457_("Speed");
        gravity = tag.m_128457_("Gravity");
        friction = tag.m_128457_("Friction");
        explosion = tag.m_128471_("Explosion");
        explosionRadius = tag.m_128457_("ExplosionRadius");
        explosionDamage = tag.m_128457_("ExplosionDamage");
        explosionDelayCount = tag.m_128451_("ExplosionDelayCount");
    }

    protected void m_7380_(CompoundTag tag) {
        if (gunId != null) {
            tag.m_128359_("GunId", gunId.toString());
        }
        tag.m_128350_("Damage", damageAmount);
        tag.m_128405_("Life", life);
        tag.m_128405_("Pierce", pierce);
        tag.m_128350_("Speed", speed);
        tag.m_128350_("Gravity", gravity);
        tag.m_128350_("Friction", friction);
        tag.m_128379_("Explosion", explosion);
        tag.m_128350_("ExplosionRadius", explosionRadius);
        tag.m_128350_("ExplosionDamage", explosionDamage);
        tag.m_128405_("ExplosionDelayCount", explosionDelayCount);
    }
}
