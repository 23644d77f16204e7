// Stand-in for the gun mod's AttachmentIndexPOJO: the index file of one attachment, filled by Gson.
package com.tacz.guns.resource.pojo;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.resources.ResourceLocation;

public class AttachmentIndexPOJO {
    @SerializedName("name")
    private String name;
    @SerializedName("tooltip")
    private String tooltip;
    @SerializedName("display")
    private ResourceLocation display;
    @SerializedName("data")
    private ResourceLocation data;
    @SerializedName("type")
    private AttachmentType type = AttachmentType.NONE;
    @SerializedName("sort")
    private int sort;

    public String getName() { return name; }
    public String getTooltip() { return tooltip; }
    public ResourceLocation getDisplay() { return display; }
    public ResourceLocation getData() { return data; }
    public AttachmentType getType() { return type; }
    public int getSort() { return sort; }
}
