package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerLevel

/**
 * Adds [amount] (1 = a whole block) to the break progress of the block the context hit; a block whose progress
 * fills up is destroyed when [destroy] (without drops, as a bullet breaks it). Nothing outside a block hit.
 */
@Serializable
@SerialName("BlockRuleTypeData")
data class BlockRuleTypeData(
    val amount: Float,
    val destroy: Boolean = true,
    override val delay: Int? = null,
) : Action {
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val pos = context.hitResult?.m_82425_() ?: return
        val level = context.player.m_9236_() as? ServerLevel ?: return
        val broken = BlockBreakProgressManager.INSTANCE.advanceProgress(level, pos, amount).second
        if (broken && destroy) level.m_46961_(pos, false)
    }

    companion object {
        private val EXAMPLE = BlockRuleTypeData(0.25f)

        fun example(): BlockRuleTypeData = EXAMPLE
    }
}
