// Stand-in for the gun mod's GunData: the data file of one gun, filled by Gson (CommonAssetsManager.GSON).
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import java.util.List;
import java.util.Map;

public class GunData {
    @SerializedName("ammo")
    private ResourceLocation ammoId = null;
    @SerializedName("ammo_amount")
    private int ammoAmount = 30;
    @SerializedName("extended_mag_ammo_amount")
    private int[] extendedMagAmmoAmount = null;
    @SerializedName("bolt")
    private Bolt bolt = Bolt.CLOSED_BOLT;
    @SerializedName("rpm")
    private int roundsPerMinute = 300;
    @SerializedName("burst_rpm")
    private int burstRoundsPerMinute = 0;
    @SerializedName("bullet")
    private BulletData bulletData = new BulletData();
    @SerializedName("fire_mode")
    private List<FireMode> fireModeSet = List.of(FireMode.SEMI);
    @SerializedName("inaccuracy")
    private Map<InaccuracyType, Float> inaccuracy = null;
    @SerializedName("allow_attachments")
    private List<AttachmentType> allowAttachments = null;
    @SerializedName("builtin_attachments")
    private Map<AttachmentType, ResourceLocation> builtInAttachments = null;
    @SerializedName("weight")
    private float weight = 0f;
    @SerializedName("melee")
    private MeleeData meleeData = new MeleeData();

    public ResourceLocation getAmmoId() { return ammoId; }
    public int getAmmoAmount() { return ammoAmount; }
    public int[] getExtendedMagAmmoAmount() { return extendedMagAmmoAmount; }
    public Bolt getBolt() { return bolt; }
    public int getRoundsPerMinute() { return roundsPerMinute; }
    public BulletData getBulletData() { return bulletData; }
    public List<FireMode> getFireModeSet() { return fireModeSet; }
    public Map<InaccuracyType, Float> getInaccuracy() { return inaccuracy; }
    public List<AttachmentType> getAllowAttachments() { return allowAttachments; }
    public Map<AttachmentType, ResourceLocation> getBuiltInAttachments() { return builtInAttachments; }
    public float getWeight() { return weight; }
    public MeleeData getMeleeData() { return meleeData; }

    /** Rounds per minute in the given fire mode: burst fire uses its own rate where the data gives one. */
    public int getRoundsPerMinute(FireMode fireMode) {
        if (fireMode == FireMode.BURST && burstRoundsPerMinute > 0) {
            return burstRoundsPerMinute;
        }
        return roundsPerMinute;
    }

    /**
     * Milliseconds between two shots. The shooter's attachment cache (filled by AttachmentPropertyManager)
     * overrides the data's rate while the shooter holds a gun. One return, with the locals
     * (rpm, cacheProperty, iGun) in scope there, in this order.
     */
    public long getShootInterval(LivingEntity shooter, FireMode fireMode, ItemStack gunStack) {
        int rpm = getRoundsPerMinute(fireMode);
        AttachmentCacheProperty cacheProperty = IGunOperator.fromLivingEntity(shooter).getCacheProperty();
        IGun iGun = IGun.getIGunOrNull(gunStack);
        if (iGun != null && cacheProperty != null && fireMode != FireMode.BURST && cacheProperty.hasCache(AttachmentCacheProperty.RPM)) {
            rpm = cacheProperty.<Integer>getCache(AttachmentCacheProperty.RPM);
        }
        rpm = Math.max(rpm, 1);
        return 60000L / rpm;
    }

    /** The "melee" block: how far and how hard the gun strikes. */
    public static class MeleeData {
        @SerializedName("distance")
        private float distance = 1f;
        @SerializedName("damage")
        private float damage = 1f;

        public float getDistance() { return distance; }
        public float getDamage() { return damage; }
    }
}
