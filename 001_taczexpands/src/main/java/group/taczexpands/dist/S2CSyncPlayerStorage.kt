package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.minecraft.nbt.CompoundTag

@Serializable
data class S2CSyncPlayerStorage(
    @Serializable(with = StoredTagSerializer::class)
    val data: CompoundTag
) {
    // Packet id 3 with the JSON-encoded storage as payload
    fun toBytes(): PayloadPacket {
        return PayloadPacket(3, json.encodeToString(this).encodeToByteArray())
    }
}

/** CompoundTagSerializer (Java) as a Kotlin object, the form the serialization plugin can name in `with`. */
object StoredTagSerializer : KSerializer<CompoundTag> by CompoundTagSerializer.INSTANCE
