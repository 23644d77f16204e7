package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Plays [sound] in the sound group [group] at each selected entity, heard by the players tracking it (PlaySoundPacket),
 * or with [stop] stops the sounds of that group.
 */
@Serializable
@SerialName("NetworkTypeData")
data class NetworkTypeData(
    val sound: String,
    val group: String = sound,
    val stop: Boolean = false,
    val sourceType: Int = 0,
    val distance: Int = 16,
    val volume: Float = 1f,
    val pitch: Float = 1f,
    val mono: Boolean = false,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            val packet = PlaySoundPacket(
                if (stop) keys[1] else keys[0], group, sound, sourceType, distance, volume, pitch, mono,
                entity.m_20182_(), entity.m_19879_()
            )
            NetworkSender.INSTANCE.sendToTracking(packet, entity)
        }
    }

    companion object {
        // The packet's action names: index 0 starts a sound, index 1 stops the sounds of a group (SoundPacketHandler)
        private val keys = arrayOf(AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()))
        private val EXAMPLE = NetworkTypeData(AesCipher.decrypt("", longArrayOf()))

        fun example(): NetworkTypeData = EXAMPLE
    }
}
