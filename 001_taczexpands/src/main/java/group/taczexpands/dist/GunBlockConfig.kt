package group.taczexpands.dist

import com.google.gson.annotations.SerializedName

/** What the mod reads from the "extras" object of a bullet's data: its missile data, its block resistance table and its grapple hook. */
class GunBlockConfig {
    @SerializedName("missile")
    val missileData: TargetingConfig = TargetingConfig()

    @SerializedName("block_resistance")
    val resistanceTable: BlockResistanceTable = BlockResistanceTable()

    @SerializedName("hook")
    val hookData: HookContext? = null
}
