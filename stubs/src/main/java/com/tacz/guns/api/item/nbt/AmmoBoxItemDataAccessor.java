// Stand-in for the gun mod's AmmoBoxItemDataAccessor: where an ammo box keeps its ammo id, count and creative flags.
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmoBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface AmmoBoxItemDataAccessor extends IAmmoBox {
    String AMMO_ID_TAG = "AmmoId";
    String AMMO_COUNT_TAG = "AmmoCount";
    String CREATIVE_TAG = "Creative";
    String ALL_TYPE_CREATIVE_TAG = "AllTypeCreative";

    @Override
    default ResourceLocation getAmmoId(ItemStack box) {
        CompoundTag tag = box.m_41784_();
        if (tag.m_128425_(AMMO_ID_TAG, 8)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(AMMO_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_AMMO_ID;
    }

    @Override
    default void setAmmoId(ItemStack box, ResourceLocation ammoId) {
        box.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
    }

    @Override
    default int getAmmoCount(ItemStack box) {
        return box.m_41784_().m_128451_(AMMO_COUNT_TAG);
    }

    @Override
    default void setAmmoCount(ItemStack box, int count) {
        box.m_41784_().m_128405_(AMMO_COUNT_TAG, Math.max(count, 0));
    }

    @Override
    default boolean isCreative(ItemStack box) {
        return box.m_41784_().m_128471_(CREATIVE_TAG);
    }

    @Override
    default boolean isAllTypeCreative(ItemStack box) {
        return box.m_41784_().m_128471_(ALL_TYPE_CREATIVE_TAG);
    }
}
