package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Makes the selected players' clients fire or melee with the held gun as if they had pressed the key; with
 * [server] the client sends the gun mod's shoot/melee message straight to the server instead.
 */
@Serializable
@SerialName("SudoAction")
data class SudoAction(
    val action: Operation,
    val server: Boolean = false,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    enum class Operation(val packet: ActionPacket.Action) {
        FORCE_SHOOT(ActionPacket.Action.ForceShoot),
        MELEE_ATTACK(ActionPacket.Action.MeleeAttack),
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(action.packet, if (server) 1 else 0), entity)
        }
    }

    companion object {
        val exampleValue = SudoAction(Operation.FORCE_SHOOT)
    }
}
