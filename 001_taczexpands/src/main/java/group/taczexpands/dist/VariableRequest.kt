package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf

/** C→S: asks the server for the value of a variable; answered with a [CacheMessage]. */
class VariableRequest(val name: String) {
    companion object {
        @JvmStatic
        fun encode(msg: VariableRequest, buf: FriendlyByteBuf) {
            buf.m_130070_(msg.name)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): VariableRequest = VariableRequest(buf.m_130277_())
    }
}
