package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Sets one of the selected players' client options that decide whether scope-element and animation-redirect
 * settings are volatile (cleared by AmmoPartState.clearIfVolatile): a CacheMessage of type VOLATILE.
 */
@Serializable
@SerialName("OptionTypeData")
data class OptionTypeData(
    val option: String,
    val value: Boolean,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            NetworkSender.INSTANCE.sendToPlayer(CacheMessage(CacheMessage.Type.VOLATILE, option, value.toString()), entity)
        }
    }

    companion object {
        private val EXAMPLE = OptionTypeData(AesCipher.decrypt("", longArrayOf()), true)

        fun example(): OptionTypeData = EXAMPLE
    }
}
