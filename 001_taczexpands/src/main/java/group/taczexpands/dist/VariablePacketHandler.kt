/*
 * Applies client-bound CacheMessage updates. Set and invalidate messages go to
 * ClientVariableManager, while UTIL_API and VOLATILE messages set flags on AmmoPartState. Each
 * update is queued for the main thread, and the packet is marked handled immediately.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier

import net.minecraftforge.network.NetworkEvent

object VariablePacketHandler {
    /**
     * Five strings from AesCipher.decrypt, compared against message keys and values in
     * applyVariableUpdate.
     */
    private val s = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    @JvmStatic
    fun createHandler(): BiConsumer<CacheMessage, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg, ctx -> handleVariablePacket(msg, ctx) }
    }

    private fun applyVariableUpdate(msg: CacheMessage) {
        when (msg.type) {
            CacheMessage.Type.VARIABLE -> ClientVariableManager.setVariable(msg.key, msg.value)
            CacheMessage.Type.INVALIDATE_VARIABLE -> ClientVariableManager.invalidateVariable(msg.key)
            CacheMessage.Type.INVALIDATE_ALL_VARIABLE -> ClientVariableManager.invalidateAll()
            // A value equal to s[0] sets the scope element render flag for msg.key to true; any
            // other value sets it to false.
            CacheMessage.Type.UTIL_API -> AmmoPartState.putScopeElementRender(msg.key, msg.value == s[0])
            // VOLATILE picks its flag by key: s[1] selects scopeElementVolatile and s[3] selects
            // animationRedirectVolatile. Each flag is set true only when the value equals s[2] or
            // s[4] respectively, and any other key changes nothing.
            CacheMessage.Type.VOLATILE -> when {
                msg.key == s[1] -> AmmoPartState.scopeElementVolatile = msg.value == s[2]
                msg.key == s[3] -> AmmoPartState.animationRedirectVolatile = msg.value == s[4]
            }
        }
    }

    @JvmStatic
    fun handleVariablePacket(msg: CacheMessage, ctx: Supplier<NetworkEvent.Context>) {
        val c = ctx.get()
        c.enqueueWork { applyVariableUpdate(msg) }
        c.setPacketHandled(true)
    }
}
