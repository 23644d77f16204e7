/*
 * Mixin generates each getter and setter to read or write the EntityKineticBullet field named in
 * its @Accessor, so those strings must match the field names exactly.
 */
package group.taczexpands.server.mixin.accessor;

import com.tacz.guns.entity.EntityKineticBullet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor mixin on the gun mod's bullet: its flight and explosion values. */
@Mixin(value = EntityKineticBullet.class, remap = false)
public interface IAccessorEntityKineticBullet {
    /**
     * A getter and its setter name the same field, so both always touch one value.
     */
    @Accessor("friction")
    float getFriction();

    @Accessor("friction")
    void setFriction(float friction);

    @Accessor("gravity")
    float getGravity();

    @Accessor("gravity")
    void setGravity(float gravity);

    @Accessor("speed")
    float getSpeed();

    @Accessor("speed")
    void setSpeed(float speed);

    @Accessor("explosionRadius")
    float getExplosionRadius();

    @Accessor("explosionRadius")
    void setExplosionRadius(float radius);

    @Accessor("explosionDamage")
    float getExplosionDamage();

    @Accessor("explosionDamage")
    void setExplosionDamage(float damage);

    /**
     * MixinEntityKineticBullet reads this when tick handlers end a bullet: true makes it explode
     * at its position, false removes it.
     */
    @Accessor("explosion")
    boolean getExplosion();

    @Accessor("explosion")
    void setExplosion(boolean explosion);

    @Accessor("explosionDelayCount")
    int getExplosionDelayCount();

    @Accessor("explosionDelayCount")
    void setExplosionDelayCount(int count);
}
