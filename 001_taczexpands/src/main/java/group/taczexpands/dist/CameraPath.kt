/*
 * Describes one camera keyframe, with optional position and rotation, a duration and a coordinate
 * type, and copies it to and from a network buffer field by field.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import net.minecraft.network.FriendlyByteBuf

@Serializable
data class CameraPath(
    val x: Double?,
    val y: Double?,
    val z: Double?,
    val yaw: Float?,
    val pitch: Float?,
    val roll: Float?,
    val durationMillis: Long,
    val coordinateType: CoordinateType
) {
    /**
     * The field order here must match readFromBuffer exactly, because the buffer carries no field
     * names.
     */
    fun writeToBuffer(buf: FriendlyByteBuf) {
        buf.writeNullableDouble(x)
        buf.writeNullableDouble(y)
        buf.writeNullableDouble(z)
        buf.writeNullableFloat(yaw)
        buf.writeNullableFloat(pitch)
        buf.writeNullableFloat(roll)
        buf.writeLong(durationMillis)
        // The enum is sent as its ordinal, so both sides need the same CoordinateType ordering.
        buf.writeInt(coordinateType.ordinal)
    }

    companion object {
        fun readFromBuffer(buf: FriendlyByteBuf): CameraPath {
            return CameraPath(
                buf.readNullableDouble(),
                buf.readNullableDouble(),
                buf.readNullableDouble(),
                buf.readNullableFloat(),
                buf.readNullableFloat(),
                buf.readNullableFloat(),
                buf.readLong(),
                CoordinateType.entries[buf.readInt()]
            )
        }
    }
}
