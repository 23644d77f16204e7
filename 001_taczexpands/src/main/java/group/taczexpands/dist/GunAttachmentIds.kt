package group.taczexpands.dist

import com.google.gson.annotations.SerializedName
import net.minecraft.resources.ResourceLocation

/** The under-barrel gun an attachment carries: its gun id and how long switching to it locks the animation. */
class GunAttachmentIds {
    @JvmField
    @SerializedName("gun_id")
    val gunId: ResourceLocation? = null

    @JvmField
    @SerializedName("animation_lock_time")
    val animationLockTime: Float = 0f
}
