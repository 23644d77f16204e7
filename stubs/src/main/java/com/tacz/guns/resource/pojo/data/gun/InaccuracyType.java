// Stand-in for the gun mod's InaccuracyType: only the members the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;

/** The shooter's stances that a gun's "inaccuracy" map keys its spread by. */
public enum InaccuracyType {
    @SerializedName("stand") STAND,
    @SerializedName("move") MOVE,
    @SerializedName("sneak") SNEAK,
    @SerializedName("lie") LIE,
    @SerializedName("aim") AIM
}
