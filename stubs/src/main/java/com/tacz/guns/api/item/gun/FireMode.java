// Stand-in for the gun mod's FireMode: only the members the mod calls.
package com.tacz.guns.api.item.gun;

import com.google.gson.annotations.SerializedName;

/** A gun's fire modes, as its gun data's "fire_mode" list names them. */
public enum FireMode {
    @SerializedName("auto") AUTO,
    @SerializedName("semi") SEMI,
    @SerializedName("burst") BURST,
    @SerializedName("unknown") UNKNOWN
}
