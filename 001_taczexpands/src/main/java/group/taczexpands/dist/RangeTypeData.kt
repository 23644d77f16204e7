/*
 * Sends view turns to players. createContext fixes the selection. execute then sends each selected
 * server player a Rotate ActionPacket carrying a mode flag, the speed and the yaw.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Turns the selected players' view: by [yaw] degrees at [speed] degrees a tick, or to the yaw [yaw] with [setYaw]. */
@Serializable
@SerialName("RangeTypeData")
data class RangeTypeData(
    val speed: Float,
    val yaw: Float,
    val setYaw: Boolean = false,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // setYaw becomes 1 or 0 as the packet's mode. In the example, speed 10 and yaw 90 with
            // mode 0 turn the view by 90 degrees at 10 degrees a tick, which takes about 9 ticks.
            val packet = ActionPacket(ActionPacket.Action.Rotate, if (setYaw) 1 else 0, speed, yaw)
            NetworkSender.INSTANCE.sendToPlayer(packet, entity)
        }
    }

    companion object {
        private val EXAMPLE = RangeTypeData(speed = 10f, yaw = 90f)

        fun example(): RangeTypeData = EXAMPLE
    }
}
