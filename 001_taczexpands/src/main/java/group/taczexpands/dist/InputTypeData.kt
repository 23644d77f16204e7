package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/**
 * Cancels the selected players' input [actions] (reload, aim, fire, ...) for [duration] ticks under [identifier],
 * or with [release] ends that cancellation again (MissileMessenger; the client is told by InputAction packets).
 */
@Serializable
@SerialName("InputTypeData")
data class InputTypeData(
    val actions: List<InputAction.Action>,
    val duration: Int = 20,
    val identifier: String? = null,
    val release: Boolean = false,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            for (action in actions) {
                if (release) MissileMessenger.releaseAction(entity, action, identifier)
                else MissileMessenger.cancelAction(entity, action, duration, identifier)
            }
        }
    }

    companion object {
        private val EXAMPLE = InputTypeData(listOf(InputAction.Action.Fire, InputAction.Action.Reload))

        fun example(): InputTypeData = EXAMPLE
    }
}
