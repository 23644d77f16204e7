/*
 * Draws a side panel next to a container screen while the mouse is over a gun or ammo item whose
 * index data carries preview settings. onRenderScreen runs after each screen render and finds the
 * hovered stack. It resolves the stack's preview data from the gun index first and the ammo index
 * second, then hands that data to renderPreview. renderPreview draws a back texture, then the
 * spinning model from renderItemModel, then a front texture, a header and two blocks of text
 * wrapped by wrapText. Texture ids and text keys come from the strings table filled in the static
 * block.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gui.GunSmithTableScreen;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.AmmoIndexPOJO;
import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.util.RenderDistance;

import group.taczexpands.common.accessor.IAccessorPreview;

import java.util.List;

import kotlin.jvm.optionals.OptionalsKt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GunPreviewRenderer {

    static {
        initStrings();
    }

    public static final GunPreviewRenderer INSTANCE = new GunPreviewRenderer();

    private static String[] strings;

    /**
     * The six entries are used as follows: index 0 is the header key, 1 is the fallback text key,
     * 2 and 3 are the back texture's namespace and path, and 4 and 5 are the front texture's.
     */
    private static void initStrings() {
        String[] res = new String[6];
        res[0]=AesCipher.decrypt("",new long[]{});
res[1]=AesCipher.decrypt("",new long[]{});
res[2]=AesCipher.decrypt("",new long[]{});
res[3]=AesCipher.decrypt("",new long[]{});
res[4]=AesCipher.decrypt("",new long[]{});
res[5]=AesCipher.decrypt("",new long[]{});
        strings = res;}

    private static final ResourceLocation PREVIEW_BACK_TEXTURE = new ResourceLocation(strings[2], strings[3]);

    private static final ResourceLocation PREVIEW_FRONT_TEXTURE = new ResourceLocation(strings[4], strings[5]);

    private GunPreviewRenderer() {
    }

    @SubscribeEvent
    public final void onRenderScreen(final ScreenEvent.Render.Post event) {
        Screen s = event.getScreen();
        // Only container screens provide the slot lookup and the guiLeft/guiTop used to place the
        // panel.
        if (!(s instanceof AbstractContainerScreen)) return;
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) s;
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null) {
            return;
        }
        ItemStack itemStack = slot.m_7993_();
        IAccessorPreview previewIndex = null;
        IGun iGun = IGun.getIGunOrNull(itemStack);
        if (iGun != null) {
            ResourceLocation gunId = iGun.getGunId(itemStack);
            CommonGunIndex gunIndex = OptionalsKt.getOrNull(TimelessAPI.getCommonGunIndex(gunId));
            GunIndexPOJO pojo = gunIndex != null ? gunIndex.getPojo() : null;
            // An index whose pojo does not implement IAccessorPreview yields no preview.
            previewIndex = pojo instanceof IAccessorPreview ? (IAccessorPreview) pojo : null;
        }
        // The ammo index is consulted only when the gun path gave no preview data, so gun settings
        // take precedence.
        if (previewIndex == null) {
            IAmmo iAmmo = IAmmo.getIAmmoOrNull(itemStack);
            if (iAmmo != null) {
                ResourceLocation ammoId = iAmmo.getAmmoId(itemStack);
                CommonAmmoIndex ammoIndex = OptionalsKt.getOrNull(TimelessAPI.getCommonAmmoIndex(ammoId));
                AmmoIndexPOJO pojo = ammoIndex != null ? ammoIndex.getPojo() : null;
                previewIndex = pojo instanceof IAccessorPreview ? (IAccessorPreview) pojo : null;
            }
        }
        // A preview is drawn only when data was found and that data enables it.
        if (previewIndex == null || !previewIndex.taczexpands$shouldPreview()) {
            return;
        }
        renderPreview(screen, event, itemStack, previewIndex);
    }

    public final void renderPreview(final AbstractContainerScreen<?> screen, final ScreenEvent.Render.Post event, final ItemStack itemStack, final IAccessorPreview previewIndex) {
        final int SIZE = 134;
        final int HEIGHT = 210;
        final int BORDER = 2;
        // The panel is 134 wide and sits 2 pixels left of the container, so with guiLeft 200 it
        // starts at x 64. It also rises 50 pixels above guiTop.
        int previewX = screen.getGuiLeft() - SIZE - BORDER;
        int previewY = screen.getGuiTop() - 50;
        final GuiGraphics guiGraphics = event.getGuiGraphics();
        final PoseStack poseStack = guiGraphics.m_280168_();
        final Minecraft minecraft = Minecraft.m_91087_();
        final Font font = minecraft.f_91062_;
        // The panel is lifted to z 1000 so it covers the container's contents; this push stays
        // open until the pops at the end.
        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, 0.0f, 1000.0f);
        guiGraphics.m_280218_(PREVIEW_BACK_TEXTURE, previewX, previewY, 0, 0, SIZE, HEIGHT);
        // The model is drawn between the two textures so that the front texture overlaps it.
        renderItemModel(poseStack, itemStack, previewX, previewY, previewIndex.taczexpands$getPreviewScale(), previewIndex.taczexpands$getPreviewOffset());
        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, 0.0f, 1000.0f);
        guiGraphics.m_280218_(PREVIEW_FRONT_TEXTURE, previewX, previewY, 0, 0, SIZE, HEIGHT);
        final Component title = Component.m_237115_(strings[0]);
        GunSmithTableScreen.drawModCenteredString(guiGraphics, font, title, previewX + 108, previewY + 5, 0x555555);
        final int TEXT_AREA = 122;
        final float TITLE_SCALE = 0.75f;
        final float DETAIL_SCALE = 0.5f;
        final int PADDING = 6;
        // wrapText widens the limit by the inverse scale so that lines span 122 screen pixels once
        // scaled: 162 units for the title and 244 for the details.
        final List<FormattedCharSequence> titleLines = wrapText(previewIndex.taczexpands$getPreviewTitle(), TITLE_SCALE, TEXT_AREA, font);
        final List<FormattedCharSequence> detailLines = wrapText(previewIndex.taczexpands$getPreviewDetail(), DETAIL_SCALE, TEXT_AREA, font);
        final MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        float cursorX = previewX + PADDING;
        // Text starts 72 pixels down, below the model's clip area, which ends at 3 + 63 = 66.
        float cursorY = previewY + 72.0f;
        float y = 0.0f;
        poseStack.m_85836_();
        poseStack.m_85837_(cursorX, cursorY, 0.0);
        poseStack.m_85841_(TITLE_SCALE, TITLE_SCALE, 1.0f);
        for (final FormattedCharSequence line : titleLines) {
            int textColor = -1;
            int light = 15728880;
            font.m_272191_(line, 0.0f, y, textColor, false, poseStack.m_85850_().m_252922_(), (MultiBufferSource) bufferSource, Font.DisplayMode.NORMAL, 0, light);
            // y advances by one unscaled line height; the scale on the pose converts it to screen
            // pixels.
            y += font.f_92710_;
        }
        // The batched title glyphs are flushed while their pose is still current.
        bufferSource.m_109911_();
        poseStack.m_85849_();
        // detail text starts below the scaled title block
        float detailStartY = cursorY + y * TITLE_SCALE + 2;
        float detailY = 0.0f;
        poseStack.m_85836_();
        poseStack.m_85837_(cursorX, detailStartY, 0.0);
        poseStack.m_85841_(DETAIL_SCALE, DETAIL_SCALE, 1.0f);
        for (final FormattedCharSequence line : detailLines) {
            int textColor = -1;
            int light = 15728880;
            font.m_272191_(line, 0.0f, detailY, textColor, false, poseStack.m_85850_().m_252922_(), (MultiBufferSource) bufferSource, Font.DisplayMode.NORMAL, 0, light);
            detailY += font.f_92710_;
        }
        bufferSource.m_109911_();
        poseStack.m_85849_();
        // These two pops close the pushes made before the back and front textures.
        poseStack.m_85849_();
        poseStack.m_85849_();
    }

    /**
     * offset must hold at least three entries, read as x, y and z shifts after the fixed 8-pixel
     * centering; previewScale multiplies all three axes.
     */
    private final void renderItemModel(final PoseStack poseStack, final ItemStack itemStack, final int previewX, final int previewY, final float previewScale, float[] offset) {
        RenderDistance.markGuiRenderTimestamp();
        final float SCALE_REVERSE = 8.0f;
        final int GUN_RENDER_PADDING_TOP = 27;
        final int GUN_RENDER_PADDING_LEFT = 60;
        final int itemX = previewX + GUN_RENDER_PADDING_LEFT;
        final int itemY = previewY + GUN_RENDER_PADDING_TOP;
        final float ORIGIN_ROTATE_X = 15.0f;
        final int PADDING_X = 3;
        final int PADDING_Y = 3;
        final int GUN_WIDTH = 0x80;
        final int GUN_HEIGHT = 63;
        // The clip rectangle is 128 by 63, starting 3 pixels in from the panel's top-left corner.
        int posX = previewX + PADDING_X;
        int posY = previewY + PADDING_Y;
        final Window window = Minecraft.m_91087_().m_91268_();
        final double guiScale = window.m_85449_();
        // scissor works in framebuffer pixels with the origin at the bottom left
        RenderSystem.enableScissor((int) (posX * guiScale), (int) (window.m_85442_() - (posY + GUN_HEIGHT) * guiScale), (int) (GUN_WIDTH * guiScale), (int) (GUN_HEIGHT * guiScale));
        // The block atlas's filter is set and the atlas is bound, since item quads sample from it.
        Minecraft.m_91087_().f_90987_.m_118506_(TextureAtlas.f_118259_).m_117960_(false, false);
        RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85836_();
        // z 100 places the model in front of the back texture drawn at the same depth offset.
        poseStack.m_252880_(itemX, itemY, 100.0f);
        float deltaX = SCALE_REVERSE;
        float deltaY = SCALE_REVERSE;
        poseStack.m_85837_(deltaX, deltaY, 0.0);
        float dx = offset[0];
        float dy = offset[1];
        float dz = offset[2];
        poseStack.m_252880_(dx, dy, dz);
        float ax = 1.0f;
        float ay = -1.0f;
        float az = 1.0f;
        // The y axis is flipped because GUI y grows downward, while the model is built with y
        // pointing up.
        poseStack.m_85841_(ax, ay, az);
        float scale = previewScale;
        float sx = scale;
        float sy = scale;
        float sz = scale;
        poseStack.m_85841_(sx, sy, sz);
        // one full turn every SCALE_REVERSE seconds
        long nowMs = System.currentTimeMillis();
        // The period is 8000 ms and the rate is 0.045 degrees per ms, so 2000 ms into a cycle
        // gives a 90-degree turn.
        int spinPeriodMs = (int) (SCALE_REVERSE * 1000);
        float degreesPerMs = 360.0f / (SCALE_REVERSE * 1000);
        float spinDeg = (nowMs % spinPeriodMs) * degreesPerMs;
        // The tilt is multiplied first, so the model spins about its own vertical axis and the
        // whole spin is seen tilted by 15 degrees.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ORIGIN_ROTATE_X));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spinDeg));
        // The updated pose is pushed into the shader's model-view state before drawing.
        RenderSystem.applyModelViewMatrix();
        final MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        Lighting.m_84930_();
        Minecraft.m_91087_().m_91291_().m_269128_(itemStack, ItemDisplayContext.FIXED, 15728880, OverlayTexture.f_118083_, poseStack, (MultiBufferSource) bufferSource, null, 0);
        // The batch is flushed before the scissor is disabled; geometry flushed later would not be
        // clipped.
        bufferSource.m_109911_();
        RenderSystem.enableDepthTest();
        Lighting.m_84931_();
        poseStack.m_85849_();
        // The model-view state is reapplied after the pop so that later GUI drawing is not left
        // with the model's transform.
        RenderSystem.applyModelViewMatrix();
        RenderSystem.disableScissor();
    }

    /**
     * Text is laid out in unscaled units, width / scale wide. Null text falls back to strings[1]
     * as a translation key. Otherwise the text is first parsed as a JSON component, and if parsing
     * throws or returns null it is treated as a translation key, so a key such as a plain lang
     * entry still resolves.
     */
    public final List<FormattedCharSequence> wrapText(final String text, final float scale, final int width, final Font font) {
        int scaledWidth = (int) (width / scale);
        if (text == null) {
            return font.m_92923_(Component.m_237115_(strings[1]), scaledWidth);
        }
        // text may be a JSON component; otherwise it is used as a translation key
        MutableComponent literalComponent;
        try {
            literalComponent = Component.Serializer.m_130701_(text);
        } catch (Exception e) {
            literalComponent = null;
        }
        if (literalComponent != null) {
            return font.m_92923_(literalComponent, scaledWidth);
        }
        return font.m_92923_(Component.m_237115_(text), scaledWidth);
    }

    public final ResourceLocation getPreviewBackTexture() {
        return PREVIEW_BACK_TEXTURE;
    }

    public final ResourceLocation getPreviewFrontTexture() {
        return PREVIEW_FRONT_TEXTURE;
    }
}
