/*
 * Gson-mapped spotlight settings; keys absent from the JSON keep these defaults, so spotlights
 * stay disabled unless enabled.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

public class SpotlightConfig
{
    @SerializedName("enable")
    public boolean enable = false;

    @SerializedName("angle")
    public float angle = 30.0f;

    @SerializedName("luminance")
    public float luminance = 8.0f;

    @SerializedName("range")
    public float range = 128.0f;
}
