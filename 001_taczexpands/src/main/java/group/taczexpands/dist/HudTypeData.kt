/*
 * Turns an animation action into a GunAnimationPacket for players. createContext fixes the
 * selection from selector and the hit context. execute later builds a packet from the fields and
 * sends it to each selected server player. The companion holds four prebuilt examples, one for
 * each packet action.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Plays or stops [animation] on an extra [track] of the selected players' held gun, or adds or removes a redirect
 * of [animation] to [redirect] (GunAnimationPacket; one example per kind).
 */
@Serializable
@SerialName("HudTypeData")
data class HudTypeData(
    val action: GunAnimationPacket.Action,
    val animation: String,
    val redirect: String = "",
    val track: Int = 0,
    val startTime: Float = 0f,
    val speed: Float = 1f,
    val endTime: Float = -1f,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        // One packet serves every target, since none of its fields depend on the entity. Defaults
        // such as endTime -1 go into it unchanged.
        val packet = GunAnimationPacket(track, action, animation, redirect, startTime, speed, endTime)
        for (entity in element.kind.selectEntities(context)) {
            // Selected entities that are not server players are skipped, since sendToPlayer
            // addresses one player connection.
            if (entity !is ServerPlayer) continue
            NetworkSender.INSTANCE.sendToPlayer(packet, entity)
        }
    }

    companion object {
        private val names = arrayOf(AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()))
        /**
         * All four examples use names[0] as the animation. Only THIRD also passes names[1] as
         * redirect, and the others keep the default.
         */
        private val EXAMPLE = HudTypeData(GunAnimationPacket.Action.PLAY, names[0])
        private val SECOND = HudTypeData(GunAnimationPacket.Action.STOP, names[0])
        private val THIRD = HudTypeData(GunAnimationPacket.Action.ADD_REDIRECT, names[0], names[1])
        private val FOURTH = HudTypeData(GunAnimationPacket.Action.REMOVE_REDIRECT, names[0])

        fun example(): HudTypeData = EXAMPLE
        fun secondExample(): HudTypeData = SECOND
        fun thirdExample(): HudTypeData = THIRD
        fun fourthExample(): HudTypeData = FOURTH
    }
}
