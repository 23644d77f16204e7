/*
 * Adds one mixin field to the pre-hurt event, read and written through IAccessorHitVec.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import group.taczexpands.server.accessor.IAccessorBullet;
import group.taczexpands.server.accessor.IAccessorHitVec;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** The point a bullet hit: set here, or else the hitting bullet's override position. */
@Mixin(value = EntityHurtByGunEvent.Pre.class, remap = false)
public abstract class MixinEntityHurtByGunEvent implements IAccessorHitVec {

    @Unique
    private Vec3 taczexpands$hitVec = null;

    @Override
    public Vec3 taczexpands$getHitVec() {
        // A point set through the setter wins. Until one is set, or after null is set, the getter
        // falls back to the override position of the event's bullet when that bullet implements
        // IAccessorBullet, and otherwise returns null.
        if (this.taczexpands$hitVec == null && ((EntityHurtByGunEvent) (Object) this).getBullet() instanceof IAccessorBullet bullet) {
            return bullet.taczexpands$getOverridePosition();
        }
        return this.taczexpands$hitVec;
    }

    @Override
    public void taczexpands$setHitVec(Vec3 hitVec) {
        this.taczexpands$hitVec = hitVec;
    }
}
