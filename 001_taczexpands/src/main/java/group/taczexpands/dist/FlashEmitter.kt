/*
 * Defines a serializable action that flashes the entities picked by an optional selector:
 * createContext wraps the selector into a SelectorEvent element, and execute reads that element's
 * kind to choose entities, sending a FlashPacket to each server player and setting a blind time on
 * each mob.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import group.taczexpands.server.accessor.IAccessorLivingEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Mob

/**
 * With the default values, the packet gets duration 5000, fadeIn 200 and fadeOut 1000.
 */
@SerialName("FlashEmitter")
@Serializable
data class FlashEmitter(
    val duration: Int = 100,
    val fadeIn: Int = 4,
    val fadeOut: Int = 20,
    val strength: Int = 100,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    companion object {
        val example = FlashEmitter()
    }

    override fun createContext(
        triggerController: TriggerController,
        hitContext: HitContext
    ): Element {
        return SelectorEvent(createPrimary(selector, hitContext))
    }

    override fun execute(
        triggerController: TriggerController,
        hitContext: HitContext,
        element: Element
    ) {
        // Entities that are neither server players nor mobs are skipped, and strength is sent
        // unscaled.
        element.kind.selectEntities(hitContext).forEach { entity ->
            if (entity is ServerPlayer) {
                // Tick values are scaled by 50 for the packet
                NetworkSender.INSTANCE.sendToPlayer(FlashPacket(duration * 50L, fadeIn * 50L, fadeOut * 50L, strength), entity)
            } else if (entity is Mob) {
                // Mobs drop their target and are blinded for the duration
                entity.m_6710_(null)
                entity.m_21574_().m_26789_()
                (entity as IAccessorLivingEntity).`taczexpands$setBlindTime`(duration)
            }
        }
    }
}
