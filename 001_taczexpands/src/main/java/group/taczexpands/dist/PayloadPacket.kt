/*
 * Carries an integer type and a raw byte array over the network, and PayloadHandler uses the type
 * to choose how to decode the data. write puts the int first and then the bytes, and read must
 * consume them in that same order.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf

class PayloadPacket(
    val type: Int,
    val data: ByteArray
) {

    companion object {
        @JvmStatic
        fun write(packet: PayloadPacket, buf: FriendlyByteBuf) {
            buf.writeInt(packet.type)
            buf.m_130087_(packet.data)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): PayloadPacket {
            // Kotlin evaluates arguments from left to right, so the int is read before the byte
            // array, just as write produced them.
            return PayloadPacket(buf.readInt(), buf.m_130052_())
        }

        @JvmStatic
        fun writer(): BiConsumer<PayloadPacket, FriendlyByteBuf> {
            return BiConsumer { packet, buf -> write(packet, buf) }
        }

        @JvmStatic
        fun reader(): Function<FriendlyByteBuf, PayloadPacket> {
            return Function { buf -> read(buf) }
        }
    }
}
