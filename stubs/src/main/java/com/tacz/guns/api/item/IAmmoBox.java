// Stand-in for the gun mod's IAmmoBox: only the members the mod calls.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** An ammo box: holds a count of one ammo type, or is creative (endless), for one or for every type. */
public interface IAmmoBox {
    ResourceLocation getAmmoId(ItemStack box);

    void setAmmoId(ItemStack box, ResourceLocation ammoId);

    int getAmmoCount(ItemStack box);

    void setAmmoCount(ItemStack box, int count);

    boolean isCreative(ItemStack box);

    boolean isAllTypeCreative(ItemStack box);
}
