package group.taczexpands.dist

import com.google.gson.annotations.SerializedName

/**
 * What the mod reads from the "extras" object of a gun's or an attachment's data: the gun's durability, the extra
 * ammo it can switch to and when, the entry describing its base ammo, and (for a grip) the under-barrel gun.
 */
class ExtraHolder {
    @SerializedName("durability")
    val durability: Int = 0

    @SerializedName("extra_ammo")
    val extraAmmo: List<AmmoEntry> = emptyList()

    @SerializedName("base_ammo")
    val baseAmmo: AmmoEntry? = null

    @SerializedName("switch_condition")
    val switchCondition: AmmoSwitchCondition = AmmoSwitchCondition.NONE

    @JvmField
    @SerializedName("under_barrel")
    val underBarrel: GunAttachmentIds? = null
}
