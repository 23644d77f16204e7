// Stand-in for the gun mod's AttachmentData: the data file of one attachment, filled by Gson.
package com.tacz.guns.resource.pojo.data.attachment;

import com.google.gson.annotations.SerializedName;

public class AttachmentData {
    @SerializedName("weight")
    private float weight = 0f;
    @SerializedName("extended_mag_level")
    private int extendedMagLevel = 0;
    @SerializedName("zoom")
    private float[] zoom = null;

    public float getWeight() { return weight; }
    public int getExtendedMagLevel() { return extendedMagLevel; }
    public float[] getZoom() { return zoom; }
}
