// Stand-in for the gun mod's BedrockPart: one bone of a Bedrock model, in its tree; drawing it draws nothing visible.
package com.tacz.guns.client.model.bedrock;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;

import java.util.ArrayList;
import java.util.List;

public class BedrockPart {
    public final String name;
    public BedrockPart parent;
    public final List<BedrockPart> children = new ArrayList<>();
    public boolean visible = true;

    public BedrockPart(String name) {
        this.name = name;
    }

    public void addChild(BedrockPart child) {
        child.parent = this;
        children.add(child);
    }

    /** Draws the bone and its children, unless it is hidden. */
    public void render(PoseStack poseStack, ItemDisplayContext transformType, int light, int overlay) {
        if (!visible) {
            return;
        }
        for (BedrockPart child : children) {
            child.render(poseStack, transformType, light, overlay);
        }
    }
}
