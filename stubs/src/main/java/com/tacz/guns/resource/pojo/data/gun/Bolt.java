// Stand-in for the gun mod's Bolt: only the members the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;

/** How a gun chambers its rounds: an open-bolt gun keeps no round in the barrel. */
public enum Bolt {
    @SerializedName("open_bolt") OPEN_BOLT,
    @SerializedName("closed_bolt") CLOSED_BOLT,
    @SerializedName("manual_action") MANUAL_ACTION
}
