/*
 * Carries one ammo type ResourceLocation across the network. encode writes it with m_130085_, and
 * decode rebuilds the packet by reading it back with m_130281_. The encoder and decoder wrappers
 * let registration take these as functional objects.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation

/** Packet carrying a selected ammo type. */
class AmmoSelectPacket(val ammoType: ResourceLocation) {

    companion object {

        @JvmStatic
        fun encode(
            v: AmmoSelectPacket,
            buf: FriendlyByteBuf
        ) {
            // Decode must read exactly what is written here, in the same order.
            buf.m_130085_(v.ammoType)
        }

        @JvmStatic
        fun encoder(): BiConsumer<AmmoSelectPacket, FriendlyByteBuf> {
            return BiConsumer(::encode);
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): AmmoSelectPacket {
            return AmmoSelectPacket(buf.m_130281_())
        }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, AmmoSelectPacket> {
            return Function(::decode);
        }
    }

}
