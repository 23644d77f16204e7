package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Drives the selected players' locking playback: [speed] restarts it at that speed factor, [fade] sets its fade
 * time and [position] seeks it (BindTarget, BindLockingTime, BindCurrentLockingTime); a part left out is not sent.
 */
@Serializable
@SerialName("DurationTypeData")
data class DurationTypeData(
    val speed: Int? = null,
    val fade: Int? = null,
    val position: Int? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            speed?.let { NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.BindTarget, it), entity) }
            fade?.let { NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.BindLockingTime, it), entity) }
            position?.let { NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.BindCurrentLockingTime, it), entity) }
        }
    }

    companion object {
        private val EXAMPLE = DurationTypeData(speed = 1, fade = 10)

        fun example(): DurationTypeData = EXAMPLE
    }
}
