// Stand-in for the gun mod's IAmmo: only the members the mod calls.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** An ammo item; its ammo id lives in the stack's NBT. */
public interface IAmmo {
    static IAmmo getIAmmoOrNull(ItemStack stack) {
        if (stack != null && stack.m_41720_() instanceof IAmmo ammo) {
            return ammo;
        }
        return null;
    }

    ResourceLocation getAmmoId(ItemStack ammo);

    void setAmmoId(ItemStack ammo, ResourceLocation ammoId);
}
