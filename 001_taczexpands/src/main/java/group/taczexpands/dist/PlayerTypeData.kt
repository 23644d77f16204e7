/*
 * Starts dashes for players. createContext fixes the selection. execute then turns each selected
 * server player's look direction into a velocity and registers a DashState for that player in
 * DashTracker.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Dashes the selected players the way they look, at [speed] blocks a tick for [duration] ticks (DashTracker). */
@Serializable
@SerialName("PlayerTypeData")
data class PlayerTypeData(
    val speed: Double,
    val duration: Int,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // lookVector takes the player's two rotation angles, and the result is multiplied by
            // speed through m_82490_, which is 1.5 in the example.
            val velocity = DashTracker.INSTANCE.lookVector(entity.m_146908_(), entity.m_146909_()).m_82490_(speed)
            // The map is keyed by player, so a new dash replaces a running one instead of
            // stacking. duration is counted in ticks.
            DashTracker.INSTANCE.activeDashes[entity] = DashState(entity, velocity, duration)
        }
    }

    companion object {
        private val EXAMPLE = PlayerTypeData(speed = 1.5, duration = 5)

        fun example(): PlayerTypeData = EXAMPLE
    }
}
