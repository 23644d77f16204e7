// Stand-in for the gun mod's AttachmentDataUtils: only the members the mod calls.
package com.tacz.guns.util;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    private AttachmentDataUtils() {
    }

    /** The magazine size of the gun stack: the data's ammo amount, or the extended magazine's level of it. */
    public static int getAmmoCountWithAttachment(ItemStack gun, GunData gunData) {
        IGun iGun = IGun.getIGunOrNull(gun);
        int[] extended = gunData.getExtendedMagAmmoAmount();
        if (iGun == null || extended == null) {
            return gunData.getAmmoAmount();
        }
        ResourceLocation magId = iGun.getAttachmentId(gun, AttachmentType.EXTENDED_MAG);
        if (DefaultAssets.EMPTY_ATTACHMENT_ID.equals(magId)) {
            magId = iGun.getBuiltInAttachmentId(gun, AttachmentType.EXTENDED_MAG);
        }
        int level = TimelessAPI.getCommonAttachmentIndex(magId).map(index -> index.getData().getExtendedMagLevel()).orElse(0);
        if (level <= 0 || level > extended.length) {
            return gunData.getAmmoAmount();
        }
        return extended[level - 1];
    }

    /** Takes up to {@code count} rounds of the ammo id from the player's inventory; returns how many it took. */
    public static int takeAmmoFromInventory(Player player, ResourceLocation ammoId, int count) {
        if (count <= 0) {
            return 0;
        }
        return player.m_150109_().m_36022_(stack -> {
            IAmmo iAmmo = IAmmo.getIAmmoOrNull(stack);
            return iAmmo != null && iAmmo.getAmmoId(stack).equals(ammoId);
        }, count, player.f_36095_.m_39730_());
    }
}
