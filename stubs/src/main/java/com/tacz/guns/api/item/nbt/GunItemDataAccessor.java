// Stand-in for the gun mod's GunItemDataAccessor: where a gun stack keeps its id, fire mode, ammo and attachments.
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface GunItemDataAccessor extends IGun {
    String GUN_ID_TAG = "GunId";
    String GUN_FIRE_MODE_TAG = "GunFireMode";
    String GUN_CURRENT_AMMO_COUNT_TAG = "GunCurrentAmmoCount";
    String GUN_HAS_BULLET_IN_BARREL = "HasBulletInBarrel";
    String GUN_ATTACHMENT_BASE = "Attachment";
    /** Keys of a saved item stack, the form an attachment is kept in. */
    String STACK_ID_TAG = "id";
    String STACK_COUNT_TAG = "Count";
    String STACK_TAG_TAG = "tag";

    @Override
    default ResourceLocation getGunId(ItemStack gun) {
        CompoundTag nbt = gun.m_41784_();
        if (nbt.m_128425_(GUN_ID_TAG, 8)) {
            ResourceLocation id = ResourceLocation.m_135820_(nbt.m_128461_(GUN_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_GUN_ID;
    }

    @Override
    default void setGunId(ItemStack gun, ResourceLocation gunId) {
        gun.m_41784_().m_128359_(GUN_ID_TAG, gunId.toString());
    }

    private Optional<GunData> gunData(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(CommonGunIndex::getGunData);
    }

    /** The stored fire mode, else the first one the gun data offers. */
    @Override
    default FireMode getFireMode(ItemStack gun) {
        CompoundTag nbt = gun.m_41784_();
        if (nbt.m_128425_(GUN_FIRE_MODE_TAG, 8)) {
            return FireMode.valueOf(nbt.m_128461_(GUN_FIRE_MODE_TAG));
        }
        // Without a stored mode, this stub falls back to the first fire mode in the gun data,
        // where the gun mod's accessor gives UNKNOWN.
        return gunData(gun).map(GunData::getFireModeSet).filter(modes -> !modes.isEmpty()).map(modes -> modes.get(0)).orElse(FireMode.UNKNOWN);
    }

    @Override
    default void setFireMode(ItemStack gun, FireMode fireMode) {
        gun.m_41784_().m_128359_(GUN_FIRE_MODE_TAG, fireMode.name());
    }

    @Override
    default int getCurrentAmmoCount(ItemStack gun) {
        return gun.m_41784_().m_128451_(GUN_CURRENT_AMMO_COUNT_TAG);
    }

    @Override
    default void setCurrentAmmoCount(ItemStack gun, int ammoCount) {
        gun.m_41784_().m_128405_(GUN_CURRENT_AMMO_COUNT_TAG, Math.max(ammoCount, 0));
    }

    @Override
    default boolean hasBulletInBarrel(ItemStack gun) {
        return gun.m_41784_().m_128471_(GUN_HAS_BULLET_IN_BARREL);
    }

    @Override
    default void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel) {
        gun.m_41784_().m_128379_(GUN_HAS_BULLET_IN_BARREL, bulletInBarrel);
    }

    /** The fitted attachment as an item stack, or the empty stack. */
    @Override
    default ItemStack getAttachment(ItemStack gun, AttachmentType type) {
        CompoundTag tag = getAttachmentTag(gun, type);
        if (tag == null) {
            return ItemStack.f_41583_;
        }
        // This stub always rebuilds the mod's attachment item from the saved "tag" alone and
        // ignores the saved id and count, where the gun mod restores the whole saved stack.
        ItemStack attachment = new ItemStack(ModItems.ATTACHMENT.get(), 1);
        attachment.m_41784_().m_128391_(tag);
        return attachment;
    }

    /** The NBT of the fitted attachment item (its "tag"), or null if the slot is empty. */
    @Override
    default CompoundTag getAttachmentTag(ItemStack gun, AttachmentType type) {
        CompoundTag nbt = gun.m_41784_();
        String key = GUN_ATTACHMENT_BASE + type.name();
        if (nbt.m_128425_(key, 10)) {
            CompoundTag saved = nbt.m_128469_(key);
            if (saved.m_128425_(STACK_TAG_TAG, 10)) {
                return saved.m_128469_(STACK_TAG_TAG);
            }
        }
        return null;
    }

    @Override
    default ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        CompoundTag tag = getAttachmentTag(gun, type);
        return tag == null ? DefaultAssets.EMPTY_ATTACHMENT_ID : AttachmentItemDataAccessor.getAttachmentIdFromTag(tag);
    }

    /** The attachment the gun data builds into this slot, or the empty id. */
    @Override
    default ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type) {
        Map<AttachmentType, ResourceLocation> builtIn = gunData(gun).map(GunData::getBuiltInAttachments).orElse(null);
        if (builtIn != null && builtIn.containsKey(type)) {
            return builtIn.get(type);
        }
        return DefaultAssets.EMPTY_ATTACHMENT_ID;
    }

    @Override
    default void installAttachment(ItemStack gun, ItemStack attachment) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachment);
        if (iAttachment == null) {
            return;
        }
        AttachmentType type = iAttachment.getType(attachment);
        if (type == AttachmentType.NONE) {
            return;
        }
        CompoundTag saved = new CompoundTag();
        saved.m_128359_(STACK_ID_TAG, ModItems.ATTACHMENT.getId().toString());
        saved.m_128405_(STACK_COUNT_TAG, 1);
        CompoundTag tag = new CompoundTag();
        tag.m_128391_(attachment.m_41784_());
        saved.m_128365_(STACK_TAG_TAG, tag);
        gun.m_41784_().m_128365_(GUN_ATTACHMENT_BASE + type.name(), saved);
    }

    @Override
    default void unloadAttachment(ItemStack gun, AttachmentType type) {
        gun.m_41784_().m_128473_(GUN_ATTACHMENT_BASE + type.name());
    }

    /** Whether the gun data lists the attachment's slot among its allowed attachments. */
    @Override
    default boolean allowAttachment(ItemStack gun, ItemStack attachment) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachment);
        if (iAttachment == null) {
            return false;
        }
        AttachmentType type = iAttachment.getType(attachment);
        List<AttachmentType> allowed = gunData(gun).map(GunData::getAllowAttachments).orElse(null);
        return allowed != null && allowed.contains(type);
    }

    @Override
    default void dropAllAmmo(Player player, ItemStack gun) {
        int ammoCount = getCurrentAmmoCount(gun);
        if (ammoCount <= 0) {
            return;
        }
        if (!player.m_7500_()) {
            // This stub gives every round back as one stack of ammoCount items, where the gun mod
            // splits the rounds into stacks of the ammo's stack size.
            gunData(gun).map(GunData::getAmmoId).ifPresent(ammoId ->
                    ItemHandlerHelper.giveItemToPlayer(player, AmmoItemBuilder.create().setId(ammoId).setCount(ammoCount).build()));
        }
        setCurrentAmmoCount(gun, 0);
    }
}
