// Stand-in for the gun mod's AmmoItemDataAccessor: where an ammo stack keeps its ammo id.
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmo;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface AmmoItemDataAccessor extends IAmmo {
    String AMMO_ID_TAG = "AmmoId";

    @Override
    default ResourceLocation getAmmoId(ItemStack ammo) {
        CompoundTag tag = ammo.m_41784_();
        if (tag.m_128425_(AMMO_ID_TAG, 8)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(AMMO_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_AMMO_ID;
    }

    @Override
    default void setAmmoId(ItemStack ammo, ResourceLocation ammoId) {
        ammo.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
    }
}
