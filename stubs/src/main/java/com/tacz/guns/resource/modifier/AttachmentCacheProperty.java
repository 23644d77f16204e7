// Stand-in for the gun mod's AttachmentCacheProperty: a shooter's gun properties as the fitted attachments leave them.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;
import net.minecraft.world.item.ItemStack;

import java.util.HashMap;
import java.util.Map;

public class AttachmentCacheProperty {
    public static final String RPM = "rpm";
    public static final String AMMO_AMOUNT = "ammo_amount";

    private final Map<String, Object> cache = new HashMap<>();

    /** Computes the cached values for a gun stack from its data and fitted attachments. */
    public void eval(ItemStack gunStack, GunData gunData) {
        cache.clear();
        cache.put(RPM, gunData.getRoundsPerMinute());
        cache.put(AMMO_AMOUNT, AttachmentDataUtils.getAmmoCountWithAttachment(gunStack, gunData));
    }

    public boolean hasCache(String key) {
        return cache.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCache(String key) {
        return (T) cache.get(key);
    }

    public void setCache(String key, Object value) {
        cache.put(key, value);
    }
}
