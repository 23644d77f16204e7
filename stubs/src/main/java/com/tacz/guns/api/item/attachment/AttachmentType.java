// Stand-in for the gun mod's AttachmentType: only the members the mod calls.
package com.tacz.guns.api.item.attachment;

import com.google.gson.annotations.SerializedName;

/** The attachment slots of a gun; the names are those of the gun data's "allow_attachments" list. */
public enum AttachmentType {
    @SerializedName("scope") SCOPE,
    @SerializedName("muzzle") MUZZLE,
    @SerializedName("stock") STOCK,
    @SerializedName("grip") GRIP,
    @SerializedName("laser") LASER,
    @SerializedName("extended_mag") EXTENDED_MAG,
    @SerializedName("none") NONE
}
