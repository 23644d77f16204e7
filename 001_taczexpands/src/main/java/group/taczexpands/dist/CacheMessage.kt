/*
 * Carries one server-to-client cache update. It is written as the type's ordinal, then the key,
 * then the value, and decode reads them back in that same order.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf

/** S→C: a variable value, an invalidation, or a client render flag. */
class CacheMessage(val type: Type, val key: String, val value: String) {

    /**
     * Types travel by ordinal, so reordering or inserting constants changes what every sent number
     * decodes to.
     */
    enum class Type { VARIABLE, INVALIDATE_VARIABLE, INVALIDATE_ALL_VARIABLE, UTIL_API, VOLATILE }

    companion object {
        @JvmStatic
        fun encode(msg: CacheMessage, buf: FriendlyByteBuf) {
            buf.writeInt(msg.type.ordinal)
            buf.m_130070_(msg.key)
            buf.m_130070_(msg.value)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): CacheMessage =
            CacheMessage(Type.entries[buf.readInt()], buf.m_130277_(), buf.m_130277_())
    }
}
