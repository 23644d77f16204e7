/*
 * Defines a serializable action, tagged "CancelSkill", that cancels a named skill on players.
 * createContext wraps the primary selection, built from the optional selector and the hit context,
 * in a SelectorEvent. execute then asks the element's kind for entities and passes each server
 * player to ChainRegistry.cancelSkill with the skill name and duration.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

@Serializable
@SerialName("CancelSkill")
public data class CancelSkill(val skillName: String,
                              val duration: Int = 0,
                              val selector: SelectorData? = null,
                              override val delay: Int? = null) : Action {

    companion object {
        /**
         * Built once when the companion loads, and defaultInstance returns this same object on
         * every call, with duration 0 and no selector or delay.
         */
        private val EXAMPLE = CancelSkill(skillName = AesCipher.decrypt("", longArrayOf()))
        fun defaultInstance(): CancelSkill = EXAMPLE
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element {
        // A null selector is passed to createPrimary as is.
        return SelectorEvent(createPrimary(selector, context))
    }

    // Cancels the skill for every selected entity that is a server player.
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val selectedEntities = element.kind.selectEntities(context)
        for (entity: Entity in selectedEntities) {
            if (entity is ServerPlayer) {
                ChainRegistry.cancelSkill(entity, skillName, duration)
            }
        }
    }
}
