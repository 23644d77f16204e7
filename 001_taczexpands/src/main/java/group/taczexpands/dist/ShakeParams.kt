/*
 * Serializes a camera shake for sending to a client. decode reads the fields in exactly the order
 * encode writes them, so adding or moving a field means changing both methods together.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf

/** S→C: a camera shake as the shake commands give it. */
class ShakeParams(
    val maxAmplitude: Float,
    val decayRate: Float,
    val durationMs: Long,
    val frequencyX: Float,
    val frequencyY: Float,
    val active: Boolean,
    val offsetX: Float?,
    val offsetY: Float?
) {
    companion object {
        @JvmStatic
        fun encode(msg: ShakeParams, buf: FriendlyByteBuf) {
            buf.writeFloat(msg.maxAmplitude)
            buf.writeFloat(msg.decayRate)
            buf.writeLong(msg.durationMs)
            buf.writeFloat(msg.frequencyX)
            buf.writeFloat(msg.frequencyY)
            buf.writeBoolean(msg.active)
            // The offsets may be null, so they go through the nullable float writer, which decode
            // matches with the nullable reader.
            buf.writeNullableFloat(msg.offsetX)
            buf.writeNullableFloat(msg.offsetY)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): ShakeParams = ShakeParams(
            buf.readFloat(), buf.readFloat(), buf.readLong(), buf.readFloat(), buf.readFloat(),
            buf.readBoolean(), buf.readNullableFloat(), buf.readNullableFloat()
        )
    }
}
