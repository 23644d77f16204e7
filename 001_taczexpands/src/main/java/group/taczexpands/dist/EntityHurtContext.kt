package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

/**
 * Context of a gun hit on an entity: the hurt entity, the bullet and the host's Pre event, whose damage
 * actions may change; [baseAmount] keeps the damage the event had when the context was made.
 */
open class EntityHurtContext(
    shooter: ServerPlayer?,
    val target: Entity?,
    bullet: EntityKineticBullet?,
    val preEvent: EntityHurtByGunEvent.Pre
) : HitContext(shooter, null) {
    val hurtBullet: EntityKineticBullet? = bullet
    val baseAmount: Float = preEvent.baseAmount
}
