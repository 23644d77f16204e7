/*
 * Action that turns its settings into one shake packet per selected server player. createContext
 * wraps the selector, and execute walks the entities it finds, skipping anything that is not a
 * player.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Shakes the camera of the selected players, as the shake commands do; [duration] in ticks. */
@Serializable
@SerialName("ShapeTypeData")
data class ShapeTypeData(
    val amplitude: Float,
    val decayRate: Float = 1f,
    val duration: Int = 20,
    val frequencyX: Float = 1f,
    val frequencyY: Float = 1f,
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    /**
     * A null selector is handed to createPrimary unchanged; no default is substituted here.
     */
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // Tick values are scaled by 50 for the packet
            val packet = ShakeParams(amplitude, decayRate, duration * 50L, frequencyX, frequencyY, true, offsetX, offsetY)
            // With the default duration of 20 ticks, the packet carries 1000 ms; active is always
            // sent as true.
            NetworkSender.INSTANCE.sendToPlayer(packet, entity)
        }
    }

    companion object {
        private val EXAMPLE = ShapeTypeData(amplitude = 2f)

        fun example(): ShapeTypeData = EXAMPLE
    }
}
