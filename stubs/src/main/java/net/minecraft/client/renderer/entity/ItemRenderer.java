// Stand-in for Minecraft's ItemRenderer: only the members the mod calls; it draws nothing visible.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** renderStatic(stack, context, light, overlay, pose, buffers, level, seed): the item model is the renderer's */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack,
                          MultiBufferSource bufferSource, Level level, int seed) {
    }
}
