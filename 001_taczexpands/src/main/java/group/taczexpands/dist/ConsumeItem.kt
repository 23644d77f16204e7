/*
 * An event filter that passes only when the player holds enough of every listed item, and then
 * takes those items. The check runs over all merged stacks before any removal, so a failed check
 * leaves the inventory unchanged; after removal it calls two methods on player fields, passing the
 * inventory to the second.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.item.ItemStack

@Serializable
@SerialName("ConsumeItem")
@Suppress("SameReturnValue", "UnusedReceiverParameter")
data class ConsumeItem(val items: List<ItemData>) : EventFilter {
    // Entries with the same item are merged into one stack holding the summed count
    @Transient
    val itemList: List<ItemStack> by lazy { items.groupBy { it.itemType }.map { (item, items) ->
        val count = items.sumOf { it.count }
        ItemStack(item, count)
    } }

    override fun accepts(context: HitContext): Boolean {
        // 首先检查所有物品是否足够
        val inventory = context.player.m_150109_()
        for (item in itemList) {
            // With 0 as the count, the returned amount is compared to the needed count; for
            // example, needing 3 with 2 found returns false.
            val amount = inventory.m_36022_({ t -> isSameItem(item, t) }, 0, context.player.f_36095_.m_39730_())
            if (item.m_41613_() > amount) {
                return false
            }
        }
        // 然后移除物品
        for (item in itemList) {
            // Now the needed count is passed, with the same item match used in the check.
            inventory.m_36022_({ t -> isSameItemStack(item, t) }, item.m_41613_(), context.player.f_36095_.m_39730_())
        }
        context.player.f_36096_.m_38946_()
        context.player.f_36095_.m_6199_(inventory)
        return true
    }

    companion object {
        private val EXAMPLE = ConsumeItem(
            listOf(
                ItemData(
                    AesCipher.decrypt("AxoyBA==", longArrayOf(1158359418083977853L)), 1
                )
            )
        )

        /**
         * Returns the same shared instance on every call.
         */
        fun getExample(): ConsumeItem {
            return EXAMPLE
        }

        private fun isSameItemStack(stack: ItemStack, other: ItemStack): Boolean {
            return other.m_150930_(stack.m_41720_())
        }

        private fun isSameItem(stack: ItemStack, other: ItemStack): Boolean {
            return other.m_150930_(stack.m_41720_())
        }
    }
}
