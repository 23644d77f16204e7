// Stand-in for the gun mod's BedrockAnimatedModel: a Bedrock model's bone tree; rendering draws nothing visible.
package com.tacz.guns.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.client.model.bedrock.BedrockPart;
import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO;
import com.tacz.guns.client.resource.pojo.model.BedrockVersion;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BedrockAnimatedModel {
    private final Map<String, BedrockPart> parts = new LinkedHashMap<>();
    private final List<BedrockPart> roots = new ArrayList<>();

    /**
     * This stub keeps only bone names and their parent tree, with no cubes, pivots or rotations,
     * unlike the gun mod's model.
     */
    public BedrockAnimatedModel(BedrockModelPOJO pojo, BedrockVersion version) {
        BedrockModelPOJO.GeometryModel geometry = version == BedrockVersion.LEGACY ? pojo.getGeometryModelLegacy() : pojo.getGeometryModelNew();
        for (BedrockModelPOJO.Bone bone : geometry.getBones()) {
            parts.put(bone.getName(), new BedrockPart(bone.getName()));
        }
        for (BedrockModelPOJO.Bone bone : geometry.getBones()) {
            BedrockPart part = parts.get(bone.getName());
            BedrockPart parent = bone.getParent() == null ? null : parts.get(bone.getParent());
            if (parent != null) {
                parent.addChild(part);
            } else {
                roots.add(part);
            }
        }
    }

    public BedrockPart getPart(String name) {
        return parts.get(name);
    }

    public List<BedrockPart> getRoots() {
        return roots;
    }

    /** Draws the model's bones; the stand-in client has nothing to draw on. */
    public void render(PoseStack poseStack, ItemDisplayContext transformType, RenderType renderType, int light, int overlay) {
        // The render type is ignored here, where the gun mod draws the cubes through a buffer of
        // that type.
        for (BedrockPart root : roots) {
            root.render(poseStack, transformType, light, overlay);
        }
    }
}
