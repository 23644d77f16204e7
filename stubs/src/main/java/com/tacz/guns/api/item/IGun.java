// Stand-in for the gun mod's IGun: only the members the mod calls.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A gun item; its state lives in the stack's NBT (see GunItemDataAccessor). */
public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        if (stack != null && stack.m_41720_() instanceof IGun gun) {
            return gun;
        }
        return null;
    }

    ResourceLocation getGunId(ItemStack gun);

    void setGunId(ItemStack gun, ResourceLocation gunId);

    FireMode getFireMode(ItemStack gun);

    void setFireMode(ItemStack gun, FireMode fireMode);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int ammoCount);

    boolean hasBulletInBarrel(ItemStack gun);

    void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel);

    ItemStack getAttachment(ItemStack gun, AttachmentType type);

    CompoundTag getAttachmentTag(ItemStack gun, AttachmentType type);

    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type);

    void installAttachment(ItemStack gun, ItemStack attachment);

    void unloadAttachment(ItemStack gun, AttachmentType type);

    boolean allowAttachment(ItemStack gun, ItemStack attachment);

    /** Empties the magazine, giving the rounds back as ammo items unless the player is in creative mode. */
    void dropAllAmmo(Player player, ItemStack gun);
}
