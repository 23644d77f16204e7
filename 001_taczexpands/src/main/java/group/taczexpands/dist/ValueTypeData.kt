/*
 * Action that evaluates an expression for each selected server player and sends the result to that
 * player's client as a named variable.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

/** Sets the client variable [name] of each selected player to the value of [expression] for that player. */
@Serializable
@SerialName("ValueTypeData")
data class ValueTypeData(
    val name: String,
    val expression: String,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            if (entity !is ServerPlayer) continue
            // Built with the recipient as the entity, so one expression can yield a different
            // value per player; the result is always taken as a string.
            val value = ExpressionFunctions.buildExpressionWithDefaults(expression, context, entity).evaluate().stringValue
            // Non-player entities were skipped above, since sendToPlayer takes only server
            // players.
            NetworkSender.INSTANCE.sendToPlayer(CacheMessage(CacheMessage.Type.VARIABLE, name, value), entity)
        }
    }

    companion object {
        private val EXAMPLE = ValueTypeData(AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()))

        fun example(): ValueTypeData = EXAMPLE
    }
}
