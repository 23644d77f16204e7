/*
 * Serializable action that tells clients to drop cached variable data. createContext turns the
 * optional selector and the hit context into a SelectorEvent element, and execute later resolves
 * entities from that element's kind. It then sends each of them one CacheMessage, scoped to a
 * single variable when name is set and to all variables otherwise.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * 让缓存重新获取数据
 */
@Serializable
@SerialName("InvalidateCache")
data class InvalidateCache(
    val name: String? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    companion object {
        val example = InvalidateCache()
        /**
         * Computed once when the companion initialises and shared by every instance.
         */
        private val lookupStrings = initStrings()
        private fun initStrings() = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
        )
    }

    /**
     * The element returned here is the one execute receives.
     */
    override fun createContext(controller: TriggerController, context: HitContext): Element {
        return SelectorEvent(createPrimary(selector, context))
    }

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        // Targets are resolved at execution time, not when the context is created.
        val players = element.kind.selectEntities(context)
        for (player in players) {
            NetworkSender.INSTANCE.sendToPlayer(
                if (name != null) {
                    // A non-null name invalidates just that variable.
                    CacheMessage(CacheMessage.Type.INVALIDATE_VARIABLE, name, lookupStrings[1])
                } else {
                    // A null name widens the message to every cached variable.
                    CacheMessage(CacheMessage.Type.INVALIDATE_ALL_VARIABLE, lookupStrings[2], lookupStrings[3])
                },
                player as ServerPlayer
            )
        }
    }
}
