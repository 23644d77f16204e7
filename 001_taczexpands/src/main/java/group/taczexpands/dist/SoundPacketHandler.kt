/*
 * Applies sound packets on the client's game thread, choosing by the packet's action key. One key
 * builds a GunSoundInstance and registers it with SoundCacheManager under the packet's group, and
 * the other stops that group's sounds. Any other action does nothing.
 */
package group.taczexpands.dist

import kotlin.jvm.JvmStatic

import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraftforge.network.NetworkEvent

object SoundPacketHandler {

    // Action identifiers: index 0 starts a sound, index 1 stops the sounds of a group
    private val keys = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    @JvmStatic
    fun createHandler(): java.util.function.BiConsumer<PlaySoundPacket, java.util.function.Supplier<NetworkEvent.Context>> {
        return java.util.function.BiConsumer { packet, supplier ->
            handlePacket(packet, supplier)
        }
    }

    @JvmStatic
    fun handlePacket(packet: PlaySoundPacket, supplier: java.util.function.Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        // playSound reads the client player and level, so it is deferred to the game thread
        // instead of running on the network thread.
        context.enqueueWork { playSound(packet) }
        context.setPacketHandled(true)
    }

    private fun playSound(packet: PlaySoundPacket) {
        val action = packet.action
        when (action) {
            keys[0] -> {
                // Without a local player there is no level to find the source entity in, so the
                // packet is dropped.
                val player = Minecraft.m_91087_().f_91074_ ?: return
                // sourceType is used as an index into SoundSource.entries, so an out-of-range
                // value drops the packet instead of throwing.
                val source = SoundSource.entries.getOrNull(packet.sourceType) ?: return
                val entity = player.m_9236_().m_6815_(packet.sourceEntityID)
                val sound = GunSoundInstance(
                    source, packet.volume, packet.pitch, packet.distance,
                    ResourceLocation(packet.soundName), packet.mono,
                    packet.sourcePos, entity
                )
                // Registering under the group lets a later stop action with the same group end
                // this sound.
                SoundCacheManager.INSTANCE.register(packet.group, sound)
            }
            keys[1] -> {
                SoundCacheManager.INSTANCE.stopAllFor(packet.group)
            }
        }
    }
}
