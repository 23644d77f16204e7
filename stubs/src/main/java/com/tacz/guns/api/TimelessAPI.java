// Stand-in for the gun mod's TimelessAPI: only the members the mod calls.
package com.tacz.guns.api;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.ClientAssetsManager;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.resource.CommonAssetsManager;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.util.Optional;

/** Looks up the guns, ammo and attachments loaded into CommonAssetsManager, and the client's gun displays. */
public final class TimelessAPI {
    private TimelessAPI() {
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return gunId == null ? Optional.empty() : CommonAssetsManager.get().getGunIndex(gunId);
    }

    public static Optional<CommonAmmoIndex> getCommonAmmoIndex(ResourceLocation ammoId) {
        return ammoId == null ? Optional.empty() : CommonAssetsManager.get().getAmmoIndex(ammoId);
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return attachmentId == null ? Optional.empty() : CommonAssetsManager.get().getAttachmentIndex(attachmentId);
    }

    /** The display of the gun in the stack: the one its index names, else the default display; empty for an unknown gun. */
    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        IGun iGun = IGun.getIGunOrNull(stack);
        if (iGun == null) {
            return Optional.empty();
        }
        return getCommonGunIndex(iGun.getGunId(stack)).flatMap(index -> {
            ResourceLocation displayId = index.getPojo().getDisplay();
            return ClientAssetsManager.INSTANCE.getGunDisplay(displayId != null ? displayId : DefaultAssets.DEFAULT_GUN_DISPLAY_ID);
        });
    }
}
