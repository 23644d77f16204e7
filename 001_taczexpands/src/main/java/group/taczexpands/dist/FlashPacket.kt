/*
 * Carries a screen-flash request from server to client, written and read as three longs followed
 * by one int.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf

/** S→C: a flash of the screen; times in milliseconds, strength in percent. */
class FlashPacket(val durationMs: Long, val fadeInMs: Long, val fadeOutMs: Long, val strength: Int) {
    companion object {
        @JvmStatic
        fun encode(msg: FlashPacket, buf: FriendlyByteBuf) {
            // The field order here must match decode exactly, and the payload is 28 bytes.
            buf.writeLong(msg.durationMs)
            buf.writeLong(msg.fadeInMs)
            buf.writeLong(msg.fadeOutMs)
            buf.writeInt(msg.strength)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): FlashPacket =
            FlashPacket(buf.readLong(), buf.readLong(), buf.readLong(), buf.readInt())
    }
}
