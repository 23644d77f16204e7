package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import net.minecraft.resources.ResourceLocation;

/** One ammo a gun can load, read from its "extras": the ammo id, the delay before its model part shows, whether an attachment change unloads it, and its own bullet data. */
public class AmmoEntry {
    @SerializedName("ammo_id")
    private ResourceLocation ammoId = null;

    @SerializedName("delay")
    private float delay = 0f;

    @SerializedName("resettable")
    private boolean resettable = false;

    @SerializedName("bullet")
    private BulletData bulletData = null;

    public ResourceLocation ammoId() {
        return ammoId;
    }

    public boolean hasDelay() {
        return delay > 0f;
    }

    public float delaySeconds() {
        return delay;
    }

    public boolean isResettable() {
        return resettable;
    }

    public BulletData getBulletData() {
        return bulletData;
    }
}
