package group.taczexpands.dist

import net.minecraft.world.item.ItemStack

/** Which detached items are not handed back to the player: a slot that held nothing gives nothing back. */
object ItemFilter {
    fun isFiltered(stack: ItemStack): Boolean = stack.m_41619_()
}
