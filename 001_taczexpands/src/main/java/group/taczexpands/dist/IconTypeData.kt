/*
 * Sends a change in a scope element's visibility to players. createContext fixes the selection.
 * execute then sends each selected server player one CacheMessage of type UTIL_API, carrying the
 * element name and the flag as text.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Shows or hides the scope element [element] of the held gun on the selected players' screens (UTIL_API). */
@Serializable
@SerialName("IconTypeData")
data class IconTypeData(
    val element: String,
    val visible: Boolean,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // this.element is needed because the execute parameter element shadows the property.
            // visible is sent as the text true or false.
            NetworkSender.INSTANCE.sendToPlayer(CacheMessage(CacheMessage.Type.UTIL_API, this.element, visible.toString()), entity)
        }
    }

    companion object {
        private val EXAMPLE = IconTypeData(AesCipher.decrypt("", longArrayOf()), false)

        fun example(): IconTypeData = EXAMPLE
    }
}
