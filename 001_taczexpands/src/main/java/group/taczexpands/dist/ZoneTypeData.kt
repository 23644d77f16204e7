/*
 * Action that encodes one signal state as JSON and sends the same bytes to each selected server
 * player as a type 1 payload.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.minecraft.server.level.ServerPlayer

/** Sets the client-side state of the signal [signal] for the selected players (payload type 1, a ScriptPacket). */
@Serializable
@SerialName("ZoneTypeData")
data class ZoneTypeData(
    val signal: String,
    val activeA: Boolean = true,
    val activeB: Boolean = true,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    /**
     * A null selector is passed to createPrimary unchanged.
     */
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    /**
     * The payload is built once before the loop, so every selected player gets identical bytes.
     */
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        // The client reads both flags inverted (SignalPacketHandler)
        val data = json.encodeToString(ScriptPacket(signal, !activeA, !activeB)).encodeToByteArray()
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // Type 1 marks the bytes as a JSON ScriptPacket for the receiver; non-players were
            // skipped above.
            NetworkSender.INSTANCE.sendToPlayer(PayloadPacket(1, data), entity)
        }
    }

    companion object {
        /**
         * The example keeps both flags at their default of true.
         */
        private val EXAMPLE = ZoneTypeData(AesCipher.decrypt("", longArrayOf()))

        fun example(): ZoneTypeData = EXAMPLE
    }
}
