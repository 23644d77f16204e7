// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid's slots.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements Container {
    private final ItemStack[] items;

    public TransientCraftingContainer(int width, int height) {
        items = new ItemStack[width * height];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return items[slot]; }
    /**
     * Notifies no menu, where Minecraft's grid calls its menu's slotsChanged.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
