/*
 * Turns a list of item entries into stacks for players. createContext fixes the selection. execute
 * gives each selected player a new stack for each entry, with dropping as the fallback.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/** Gives the selected players the items (the counterpart of ConsumeItem); what does not fit is dropped. */
@Serializable
@SerialName("ItemRuleTypeData")
data class ItemRuleTypeData(
    val items: List<ItemData>,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    override fun createContext(controller: TriggerController, context: HitContext): Element =
        SelectorEvent(createPrimary(selector, context))

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for (entity in element.kind.selectEntities(context)) {
            // The check is Player rather than ServerPlayer because no packet is sent, so any
            // player entity qualifies.
            if (entity !is Player) continue
            for (item in items) {
                // Each player and entry gets a new stack, so one player's insertion cannot change
                // the count the next one gets. With count 3 and two players, each receives their
                // own stack of 3.
                val stack = ItemStack(item.itemType, item.count)
                // When m_36054_ returns false, the same stack goes to m_36176_ with false instead.
                if (!entity.m_150109_().m_36054_(stack)) entity.m_36176_(stack, false)
            }
        }
    }

    companion object {
        private val EXAMPLE = ItemRuleTypeData(listOf(ItemData(AesCipher.decrypt("", longArrayOf()), 1)))

        fun example(): ItemRuleTypeData = EXAMPLE
    }
}
