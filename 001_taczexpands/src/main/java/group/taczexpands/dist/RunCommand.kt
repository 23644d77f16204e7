/*
 * Runs server commands for each entity a selector picks when a trigger fires, then runs a success
 * or failure follow-up action. createContext wraps the selector in the element that execute later
 * resolves into targets, and execute passes every command-entity pair to runFor, which expands
 * placeholders, parses, dispatches and branches on the numeric result.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.Entity

@Serializable
@SerialName("RunCommand")
data class RunCommand(
    val command: String? = null,
    val commands: List<String> = emptyList(),
    val succeeded: ChainAction? = null,
    val failed: ChainAction? = null,
    val permission: Int? = 4,
    val selector: SelectorData? = null,
    val args: List<String>? = null,
    override val delay: Int? = null
) : Action {
    init {
        // A negative delay such as -1 makes construction throw IllegalArgumentException.
        require(delay == null || delay >= 0) { AesCipher.decrypt("", longArrayOf()) }
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element = SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val targets = element.kind.selectEntities(context)
        command?.let { cmd -> targets.forEach { e -> runFor(controller, context, cmd, e) } }
        // The single command runs before the list, each over all targets first: command A,
        // commands [B], targets x,y gives A(x), A(y), B(x), B(y).
        commands.forEach { cmd -> targets.forEach { e -> runFor(controller, context, cmd, e) } }
    }

    fun runFor(controller: TriggerController, context: HitContext, rawCommand: String, entity: Entity) {
        val command = ExpressionFunctions.expandPlaceholders(rawCommand, args, context, entity)
        val srv = context.player.f_8924_
        val disp = srv.m_129892_().m_82094_()
        // Source runs as the entity with output suppressed; the configured permission level replaces the default one
        val src = srv.m_129893_().m_81329_(entity).m_81324_().let { stack ->
            permission?.let { stack.m_81325_(it) } ?: stack
        }
        val parsed = disp.parse(command, src)
        val result = srv.m_129892_().m_242674_(parsed, command)
        // A result above zero counts as success; zero or below runs failed, so at most one branch
        // runs.
        if (succeeded != null && result > 0) {
            succeeded.execute(controller, context)
        }
        if (failed != null && result <= 0) {
            failed.execute(controller, context)
        }
    }

    companion object {
        val EXAMPLE = RunCommand(AesCipher.decrypt("", longArrayOf()))
    }
}
