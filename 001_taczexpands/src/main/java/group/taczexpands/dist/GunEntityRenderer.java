/*
 * Renders CustomDataEntity instances with a model and texture supplied by InstanceCache. m_7392_
 * forwards to renderModel, which sets up the pose, advances any animation and draws the model.
 * m_5478_ resolves the texture and falls back to a path fixed at class load, and m_6512_ answers
 * false for every entity. Each override casts its Entity argument, so any other entity type throws
 * ClassCastException.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tacz.guns.api.client.animation.AnimationController;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;

public final class GunEntityRenderer extends EntityRenderer {

    /**
     * Filled once by the static initializer; resolveTexture reads only index 0.
     */
    private static String[] locationPaths;

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return resolveTexture((CustomDataEntity)entity);
    }

    @Override
    public boolean m_6512_(Entity entity) {
        return shouldRenderEntity((CustomDataEntity)entity);
    }

    static {
        initLocationPaths();
    }

    /**
     * Returns false unconditionally, and the class is final, so m_6512_ gives false for every
     * entity.
     */
    protected boolean shouldRenderEntity(CustomDataEntity entity) {
        return false;
    }

    public void renderModel(CustomDataEntity entity, float entityYaw, float partialTicks, PoseStack mat,
                          MultiBufferSource bufferSource, int packedLightIn) {
        boolean pushed = false;
        try {
            var animator = InstanceCache.INSTANCE.createInstance(entity);
            // Without an animator nothing has been pushed yet, so returning here needs no matching
            // pop.
            if (animator == null) {
                return;
            }

            mat.m_85836_();
            pushed = true;
            // The first rotation uses the partialTicks blend between f_19859_ and m_146908_ minus
            // 180 degrees, and the second uses the blend between f_19860_ and m_146909_.
            mat.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_,
                    entity.m_146908_()) - 180.0F));

            mat.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_,
                    entity.m_146909_())));

            mat.m_85837_(0.0D, 1.5D, 0.0D);
            // The (0, 1.5, 0) translation and (-1, -1, 1) scale come after both rotations, so they
            // act in the rotated frame.
            mat.m_85841_(-1.0F, -1.0F, 1.0F);

            AnimationController animationController = animator.getController();
            // A missing controller only skips the animation update; drawing still goes ahead.
            if (animationController != null) {
                animationController.update();
            }

            // The render type uses the animator's texture id, not the location from
            // resolveTexture.
            var renderType = RenderType.m_110473_(animator.getTextureID());

            animator.getModel().render(mat, ItemDisplayContext.GROUND, renderType,
                    packedLightIn, OverlayTexture.f_118083_);

            mat.m_85849_();
        } catch (Exception ignored) {
            // a failed model or animation update still pops the pose it pushed
            if (pushed) {
                mat.m_85849_();
            }
        }
    }

    public GunEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0;
    }

    private static void initLocationPaths() {
        // Stores whatever AesCipher.decrypt returns as the only fallback path.
        var path = AesCipher.decrypt("", new long[]{});
        locationPaths = new String[]{path};
    }

    public ResourceLocation resolveTexture(CustomDataEntity entity) {
        var path = InstanceCache.INSTANCE.readLocation(entity);
        // A null location from InstanceCache falls back to locationPaths[0], building a new
        // ResourceLocation on each call.
        if (path == null) {
            return new ResourceLocation(locationPaths[0]);
        }

        return path;
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTicks, PoseStack pose,
                        MultiBufferSource bufferSource, int light) {
        this.renderModel((CustomDataEntity)entity, yaw, partialTicks, pose, bufferSource, light);
    }
}
