package group.taczexpands.common.accessor;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.dist.AmmoEntry;
import group.taczexpands.dist.AmmoSwitchCondition;
import group.taczexpands.dist.ExtraHolder;
import group.taczexpands.dist.GunNbtHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.optionals.OptionalsKt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Duck interface MixinGunData puts on the gun mod's GunData: the "extras" read with it. The statics answer for a gun
 * stack: the ammo it has loaded (the gun's own ammo unless the stack's gun-id tag names an extra one), the entries
 * describing its base and extra ammo (the gun's and its fitted attachments'), and the bullet data of the loaded ammo.
 */
public interface IAccessorGunData {
    ExtraHolder taczexpands$getExtraHolder();

    static ExtraHolder extrasOf(GunData gunData) {
        return ((IAccessorGunData) gunData).taczexpands$getExtraHolder();
    }

    static ResourceLocation getCurrentAmmoId(GunData gunData, ItemStack stack) {
        ResourceLocation chosen = GunNbtHelper.INSTANCE.getGunIdTag(stack);
        return chosen != null ? chosen : gunData.getAmmoId();
    }

    /** The entry for the gun's base ammo: an installed attachment's extras first, then the gun's own. */
    static AmmoEntry getCurrentBaseAmmo(GunData gunData, ItemStack stack) {
        for (AttachmentType type : AttachmentType.values()) {
            ExtraHolder holder = IAccessorAttachmentData.getExtraHolder(stack, type);
            if (holder != null && holder.getBaseAmmo() != null) return holder.getBaseAmmo();
        }
        return extrasOf(gunData).getBaseAmmo();
    }

    static AmmoEntry getCurrentExtraAmmo(GunData gunData, ItemStack stack) {
        return getExtraAmmo(gunData, stack, getCurrentAmmoId(gunData, stack), false);
    }

    /** The extra ammo entry with this id; with includeBase, the base ammo entry too when it has this id. */
    static AmmoEntry getExtraAmmo(GunData gunData, ItemStack stack, ResourceLocation ammoId, boolean includeBase) {
        for (AmmoEntry entry : getExtraAmmoList(gunData, stack)) {
            if (ammoId.equals(entry.ammoId())) return entry;
        }
        if (includeBase) {
            AmmoEntry base = getCurrentBaseAmmo(gunData, stack);
            if (base != null && ammoId.equals(base.ammoId())) return base;
        }
        return null;
    }

    /** The gun's extra ammo, then the extra ammo each fitted attachment adds. */
    static List<AmmoEntry> getExtraAmmoList(GunData gunData, ItemStack stack) {
        List<AmmoEntry> list = new ArrayList<>(extrasOf(gunData).getExtraAmmo());
        for (AttachmentType type : AttachmentType.values()) {
            ExtraHolder holder = IAccessorAttachmentData.getExtraHolder(stack, type);
            if (holder != null) list.addAll(holder.getExtraAmmo());
        }
        return list;
    }

    /** The gun's own ammo and its extra ammo are valid; with no gun data nothing is. */
    static boolean isValidAmmoId(GunData gunData, ItemStack stack, ResourceLocation ammoId) {
        if (gunData == null) return false;
        return ammoId.equals(gunData.getAmmoId()) || getExtraAmmo(gunData, stack, ammoId, false) != null;
    }

    static AmmoSwitchCondition getSwitchAmmoCondition(GunData gunData, ItemStack stack) {
        return extrasOf(gunData).getSwitchCondition();
    }

    /** The loaded extra ammo's own bullet data if it has one, else the gun's. */
    static BulletData getCurrentBulletData(GunData gunData, ItemStack stack) {
        AmmoEntry entry = getCurrentExtraAmmo(gunData, stack);
        if (entry != null && entry.getBulletData() != null) return entry.getBulletData();
        return gunData.getBulletData();
    }

    /** The extras of the gun in this stack, or null when it is no gun or its index is not loaded. */
    static ExtraHolder getExtraHolder(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) return null;
        var index = OptionalsKt.getOrNull(TimelessAPI.getCommonGunIndex(gun.getGunId(stack)));
        if (index == null) return null;
        return extrasOf(index.getGunData());
    }
}
