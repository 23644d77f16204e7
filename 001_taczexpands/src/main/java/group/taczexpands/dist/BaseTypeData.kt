/*
 * A skill action that, for each entity the optional selector picks, sends a server player two
 * packets in order, SaveDrawStack and then Draw with value 0; selected entities that are not
 * server players are skipped.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Makes the selected players draw the gun in their hand again: the client saves the held stack, then draws it. */
@Serializable
@SerialName("BaseTypeData")
data class BaseTypeData(
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    /**
     * Builds the selection here, so with a delay set it happens when the queued task runs, not
     * when it is queued.
     */
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.SaveDrawStack), entity)
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Draw, 0), entity)
        }
    }

    companion object {
        private val EXAMPLE = BaseTypeData()

        fun example(): BaseTypeData = EXAMPLE
    }
}
