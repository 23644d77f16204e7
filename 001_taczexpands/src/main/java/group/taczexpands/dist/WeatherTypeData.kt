/*
 * Action that sends one frostbite packet carrying the duration to each selected server player;
 * non-player entities are skipped.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Shows the frostbite (powder snow) overlay to the selected players for [duration] ticks. */
@Serializable
@SerialName("WeatherTypeData")
data class WeatherTypeData(
    val duration: Int,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // duration goes out in ticks unchanged, unlike ShapeTypeData, which converts its ticks
            // to milliseconds.
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Frostbite, duration), entity)
        }
    }

    companion object {
        /**
         * The example shows the overlay for 100 ticks, which is five seconds at the normal 20
         * ticks per second.
         */
        private val EXAMPLE = WeatherTypeData(100)

        fun example(): WeatherTypeData = EXAMPLE
    }
}
