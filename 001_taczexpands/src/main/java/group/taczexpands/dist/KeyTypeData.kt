/*
 * Maps a configured key to an ActionPacket action. createContext fixes the selection, and execute
 * sends each selected server player an ActionPacket built from the key's action. The Key enum is
 * the only mapping, so a config can name only the three keys it lists.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Presses a gun key for the selected players: their client shoots, inspects or reloads the held gun. */
@Serializable
@SerialName("KeyTypeData")
data class KeyTypeData(
    val key: Key,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    /**
     * Each constant binds one packet action. For example, RELOAD sends ActionPacket.Action.Reload,
     * so a new key must name its action here.
     */
    enum class Key(val packet: ActionPacket.Action) {
        SHOOT(ActionPacket.Action.Shoot),
        INSPECT(ActionPacket.Action.Inspect),
        RELOAD(ActionPacket.Action.Reload),
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // A new packet is built for each player, and it carries only the action.
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(key.packet), entity)
        }
    }

    companion object {
        private val EXAMPLE = KeyTypeData(Key.INSPECT)

        fun example(): KeyTypeData = EXAMPLE
    }
}
