/*
 * Event filter that accepts a hit only when the player's inventory holds at least the required
 * amount of every listed item. The serialized item list is merged lazily into one stack per item
 * type, and accepts checks each merged stack against the inventory count.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.item.ItemStack

@Serializable
@SerialName("HasItem")
data class HasItem(
    val items: List<ItemData>
) : EventFilter {
    // Required stacks: entries of the same item merged into one stack with the summed count
    @Transient
    val itemList: List<ItemStack> by lazy { items.groupBy { it.itemType }.map { entry ->
        val (item, dataList) = entry

        // For example, two entries of the same item with counts 2 and 3 become one stack of 5.
        var count = 0

        for (data in dataList) {
            count += data.count
        }

        ItemStack(item, count)
    } }

    override fun accepts(hitContext: HitContext): Boolean {
        val inventory = hitContext.player.m_150109_()

        for (itemStack in this.itemList) {
            // A max count of 0 only counts matching items (crafting grid included) without removing any
            val count = inventory.m_36022_(
                { other -> other.m_150930_(itemStack.m_41720_()) },
                0,
                hitContext.player.f_36095_.m_39730_()
            )

            // The check stops at the first stack whose count is not covered.
            if (itemStack.m_41613_() > count) {
                return false
            }
        }

        // Reached when every merged stack is covered, and also when the item list is empty.
        return true
    }

    companion object {
        /**
         * This must stay above EXAMPLE, because companion properties initialise in declaration
         * order and EXAMPLE reads index 0.
         */
        private val serialNames: Array<String> = initStrings()

        val EXAMPLE: HasItem = HasItem(
            listOf(
                ItemData(serialNames[0], 1)
            )
        )

        private fun initStrings(): Array<String> {
            return arrayOf(AesCipher.decrypt("", longArrayOf()))
        }
    }
}
