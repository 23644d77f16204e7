/*
 * Tells a client to play or stop an animation on one extra gun track, or to add or remove a
 * redirect, sent as two ints, two strings and three floats.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf

/** S→C: play or stop an animation on an extra track of the held gun, or add/remove an animation redirect. */
class GunAnimationPacket(
    val track: Int,
    val action: Action,
    val animationName: String,
    val redirectName: String,
    val startTime: Float,
    val speed: Float,
    val endTime: Float
) {
    enum class Action { PLAY, STOP, ADD_REDIRECT, REMOVE_REDIRECT }

    companion object {
        @JvmStatic
        fun encode(msg: GunAnimationPacket, buf: FriendlyByteBuf) {
            buf.writeInt(msg.track)
            // The action is sent as its ordinal, so both sides need the same enum order.
            buf.writeInt(msg.action.ordinal)
            // Both strings are always written, even for an action that needs only one, and decode
            // reads them back in the same order.
            buf.m_130070_(msg.animationName)
            buf.m_130070_(msg.redirectName)
            buf.writeFloat(msg.startTime)
            buf.writeFloat(msg.speed)
            buf.writeFloat(msg.endTime)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): GunAnimationPacket = GunAnimationPacket(
            buf.readInt(), Action.entries[buf.readInt()], buf.m_130277_(), buf.m_130277_(),
            buf.readFloat(), buf.readFloat(), buf.readFloat()
        )
    }
}
