// Stand-in for Minecraft's ItemRenderer: only the members the mod calls; it draws nothing visible.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.api.TimelessAPI;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** renderStatic(stack, context, light, overlay, pose, buffers, level, seed): the item model is the renderer's; a gun's is its display's model (the gun mod's item renderer) */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack,
                          MultiBufferSource bufferSource, Level level, int seed) {
        TimelessAPI.getGunDisplay(stack).ifPresent(display -> display.getGunModel().render(poseStack, displayContext, null, packedLight, packedOverlay));
    }
}
