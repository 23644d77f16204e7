// Stand-in for the gun mod's AmmoIndexPOJO: the index file of one ammo type, filled by Gson.
package com.tacz.guns.resource.pojo;

import com.google.gson.annotations.SerializedName;
import net.minecraft.resources.ResourceLocation;

public class AmmoIndexPOJO {
    @SerializedName("name")
    private String name;
    @SerializedName("tooltip")
    private String tooltip;
    @SerializedName("display")
    private ResourceLocation display;
    @SerializedName("stack_size")
    private int stackSize = 64;

    public String getName() { return name; }
    public String getTooltip() { return tooltip; }
    public ResourceLocation getDisplay() { return display; }
    public int getStackSize() { return stackSize; }
}
