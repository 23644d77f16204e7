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
    fun writeToBuffer(buf: FriendlyByteBuf) {
        NullableBufCodec.writeNullableDouble(buf, x)
        NullableBufCodec.writeNullableDouble(buf, y)
        NullableBufCodec.writeNullableDouble(buf, z)
        NullableBufCodec.writeNullableFloat(buf, yaw)
        NullableBufCodec.writeNullableFloat(buf, pitch)
        NullableBufCodec.writeNullableFloat(buf, roll)
        buf.writeLong(durationMillis)
        buf.writeInt(coordinateType.ordinal)
    }

    companion object {
        fun readFromBuffer(buf: FriendlyByteBuf): CameraPath {
            return CameraPath(
                NullableBufCodec.readNullableDouble(buf),
                NullableBufCodec.readNullableDouble(buf),
                NullableBufCodec.readNullableDouble(buf),
                NullableBufCodec.readNullableFloat(buf),
                NullableBufCodec.readNullableFloat(buf),
                NullableBufCodec.readNullableFloat(buf),
                buf.readLong(),
                CoordinateType.entries[buf.readInt()]
            )
        }
    }
}
