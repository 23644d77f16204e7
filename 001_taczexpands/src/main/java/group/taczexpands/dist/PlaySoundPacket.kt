/*
 * Serialises a sound request field by field: three strings, two ints, two floats, a boolean, a
 * Vec3 position written as three doubles, and an entity id. read rebuilds the packet by consuming
 * the buffer in exactly the order write filled it. Any field added or moved needs the same change
 * in both methods, or every later value is misread. writer and reader wrap these methods as
 * BiConsumer and Function.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

class PlaySoundPacket(
    val action: String,
    val group: String,
    val soundName: String,
    val sourceType: Int,
    val distance: Int,
    val volume: Float,
    val pitch: Float,
    val mono: Boolean,
    val sourcePos: Vec3,
    val sourceEntityID: Int
) {

    companion object {
        @JvmStatic
        fun write(packet: PlaySoundPacket, buf: FriendlyByteBuf) {
            buf.m_130070_(packet.action)
            buf.m_130070_(packet.group)
            buf.m_130070_(packet.soundName)
            buf.writeInt(packet.sourceType)
            buf.writeInt(packet.distance)
            buf.writeFloat(packet.volume)
            buf.writeFloat(packet.pitch)
            buf.writeBoolean(packet.mono)
            // Each Vec3 component is written as a double, in the same order that read passes the
            // values back to the Vec3 constructor.
            buf.writeDouble(packet.sourcePos.f_82479_)
            buf.writeDouble(packet.sourcePos.f_82480_)
            buf.writeDouble(packet.sourcePos.f_82481_)
            buf.writeInt(packet.sourceEntityID)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): PlaySoundPacket {
            // Constructor arguments are evaluated from left to right, so each read lines up with
            // the matching write call above.
            return PlaySoundPacket(
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.readInt(),
                buf.readInt(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readBoolean(),
                Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                buf.readInt()
            )
        }

        @JvmStatic
        fun writer(): BiConsumer<PlaySoundPacket, FriendlyByteBuf> {
            return BiConsumer { packet, buf -> write(packet, buf) }
        }

        @JvmStatic
        fun reader(): Function<FriendlyByteBuf, PlaySoundPacket> {
            return Function { buf -> read(buf) }
        }
    }
}
