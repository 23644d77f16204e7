package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Designates the first entity the selector finds (by default the target) as the player's pending target: the next
 * missile the player fires takes it as its target.
 */
@Serializable
@SerialName("SelectorTypeData")
data class SelectorTypeData(
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector ?: SelectorData.defaultSecondary(), context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val target = element.kind.selectFirst(context) ?: return
        EventListener.getState(context.player).pendingTarget = target
    }

    companion object {
        private val EXAMPLE = SelectorTypeData()

        fun example(): SelectorTypeData = EXAMPLE
    }
}
