// Stand-in for Minecraft's InventoryMenu: the player's own menu, with the 2x2 crafting grid (the stand-in knows no recipes, so it has no crafting result).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(2, 2);

    public InventoryMenu(Inventory inventory) {
        for (int i = 0; i < craftSlots.m_6643_(); i++) m_38897_(new Slot(craftSlots, i, 0, 0));
        for (int i = 0; i < inventory.m_6643_(); i++) m_38897_(new Slot(inventory, i, 0, 0));
    }

    /** getCraftSlots */
    public TransientCraftingContainer m_39730_() { return craftSlots; }
}
