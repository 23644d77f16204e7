/*
 * Sends a player's gun key action from client to server as the action's ordinal plus two floats.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf

/** C→S: a gun key action of the player, with the camera angles for CAMERA. */
class GunActionPacket(val action: Action, val pitch: Float = 0f, val yaw: Float = 0f) {

    enum class Action {
        ACTION_1, ACTION_2, ACTION_3, ACTION_4, SWITCH_UNDERBARREL, LASER, FLASHLIGHT,
        SHOOT_DOWN, SHOOT_RELEASE, CAMERA, UNBIND_CAMERA, INSPECT, RELEASE_HOOK
    }

    companion object {
        @JvmStatic
        fun encode(msg: GunActionPacket, buf: FriendlyByteBuf) {
            // Ordinals are the wire format, so both sides need the same Action order, and decode
            // throws on an out-of-range value. Pitch and yaw are always written, as 0 when unused.
            buf.writeInt(msg.action.ordinal)
            buf.writeFloat(msg.pitch)
            buf.writeFloat(msg.yaw)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): GunActionPacket =
            GunActionPacket(Action.entries[buf.readInt()], buf.readFloat(), buf.readFloat())
    }
}
