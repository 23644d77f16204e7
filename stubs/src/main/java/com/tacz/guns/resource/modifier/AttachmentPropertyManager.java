// Stand-in for the gun mod's AttachmentPropertyManager: only the members the mod calls.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class AttachmentPropertyManager {
    private AttachmentPropertyManager() {
    }

    /** Recomputes the entity's attachment cache for the gun stack after its attachments (or NBT) changed. */
    public static void postChangeEvent(LivingEntity entity, ItemStack gunStack) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        IGun iGun = IGun.getIGunOrNull(gunStack);
        if (iGun == null) {
            operator.updateCacheProperty(null);
            return;
        }
        AttachmentCacheProperty property = TimelessAPI.getCommonGunIndex(iGun.getGunId(gunStack)).map(index -> {
            AttachmentCacheProperty cache = new AttachmentCacheProperty();
            cache.eval(gunStack, index.getGunData());
            return cache;
        }).orElse(null);
        operator.updateCacheProperty(property);
    }
}
