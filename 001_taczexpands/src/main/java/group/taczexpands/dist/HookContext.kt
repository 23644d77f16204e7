package group.taczexpands.dist

import com.google.gson.annotations.SerializedName

/** A grapple hook's settings: its mode, the pull per tick and the length at which it snaps. */
class HookContext(
    @JvmField @SerializedName("mode") val type: HookMode,
    @JvmField @SerializedName("force") val force: Double,
    @JvmField @SerializedName("max_length") val maxLength: Double,
)
