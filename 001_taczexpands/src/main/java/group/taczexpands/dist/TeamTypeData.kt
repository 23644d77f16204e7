/*
 * Action that moves every entity the selector finds into one named scoreboard team, resolving the
 * team once per execution before the loop.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraftforge.server.ServerLifecycleHooks

/** Puts the selected entities into the scoreboard team [team], making the team first if there is none. */
@Serializable
@SerialName("TeamTypeData")
data class TeamTypeData(
    val team: String,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val scoreboard = ServerLifecycleHooks.getCurrentServer().m_129896_()
        // The team is looked up by name and created only when the lookup gives null, so repeated
        // runs reuse the same team.
        val playerTeam = scoreboard.m_83489_(team) ?: scoreboard.m_83492_(team)
        for (entity in element.kind.selectEntities(context)) {
            // Membership is keyed by the string m_6302_ returns, so non-player entities join the
            // team too.
            scoreboard.m_6546_(entity.m_6302_(), playerTeam)
        }
    }

    companion object {
        private val EXAMPLE = TeamTypeData(AesCipher.decrypt("", longArrayOf()))

        fun example(): TeamTypeData = EXAMPLE
    }
}
