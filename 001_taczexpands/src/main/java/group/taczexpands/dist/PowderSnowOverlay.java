/*
 * Client HUD overlay that stretches one texture over the whole screen while a static countdown is
 * positive. Callers set the countdown with setTime and lower it with tick. render draws nothing
 * when there is no local player, when player.m_146888_() is positive, or when the countdown has
 * reached zero. The texture location and the single INSTANCE are both built in the static
 * initializer, after initStrings has filled strings.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class PowderSnowOverlay implements IGuiOverlay
{
    /**
     * The countdown is static, so every reference to the overlay sees the same value; any value of
     * zero or less stops drawing.
     */
    private static int time;

    private static final ResourceLocation POWDER_SNOW_OUTLINE_LOCATION;

    private static String[] strings;

    public static final PowderSnowOverlay INSTANCE;

    public void render(final ForgeGui gui, final GuiGraphics guiGraphics, final float partialTick, final int screenWidth, final int screenHeight) {
        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        if (player.m_146888_() > 0) {
            return;
        }
        if (getTime() <= 0) {
            return;
        }
        // The alpha is always fully opaque, so the outline never fades with the remaining time.
        final float alpha = 1.0f;
        drawOutline(guiGraphics, getOutlineLocation(), alpha, screenWidth, screenHeight);
    }
    
    private static void initStrings(){
        String secretString="";
        strings= new String[]{
            AesCipher.decrypt(secretString,new long[]{})
        };
    }

    public final int getTime() {
        return time;
    }
    
    public final ResourceLocation getOutlineLocation() {
        return PowderSnowOverlay.POWDER_SNOW_OUTLINE_LOCATION;
    }
    
    /**
     * Depth testing is turned off before the blit so the texture lands over the scene. Afterwards
     * depth testing is turned back on and the shader colour is reset to opaque white, so HUD
     * elements drawn later are not tinted by alpha.
     */
    public final void drawOutline(final GuiGraphics guiGraphics, final ResourceLocation outline, final float alpha, final int screenWidth, final int screenHeight) {
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(((0x530E2F90 ^ 0x16514F7C) & 0x2FF4351A & 0x3B44F40 ^ 0x1140000) != 0x0);
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);
        // Passing the screen size as both the drawn size and the texture size, with u and v at 0,
        // maps the whole texture exactly once across the screen.
        guiGraphics.m_280398_(outline, 0x47BBC4E1 & 0xAF222AF ^ 0xED46F7 ^ 0x25F4656, 1340207218 >> 2 >>> 3 ^ 0x27F0F83, 0x6F0266DE ^ 0x18412BC1 ^ 0x3D2CE48A ^ 0xB5905633, 0.0f, 0.0f, screenWidth, screenHeight, screenWidth, screenHeight);
        RenderSystem.depthMask(((0x0 & 0x3A2C6030 | 0x71C3D23C) ^ 0x71C3D23D) != 0x0);
        RenderSystem.enableDepthTest();
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    // counts the remaining time down by one while it is positive
    public final void tick()
    {
        if (getTime() > 0) {
            setTime((getTime() + (((0x3B3FDE00 | 0xF9ECEE6) ^ 0x26828816 ^ 0x11CD7029 ^ 0x8513756) >> 1 ^ 0xFFAF7738)));
        }
    }

    static {
        // initStrings has to run first, because the outline location below is read from
        // strings[0].
        initStrings();
        INSTANCE = new PowderSnowOverlay();
        POWDER_SNOW_OUTLINE_LOCATION = new ResourceLocation(PowderSnowOverlay.strings[0x0]);
    }
    
    /**
     * Any value is accepted, and a negative value acts like zero in both render and tick.
     */
    public final void setTime(final int n) {
        PowderSnowOverlay.time = n;
    }

    private PowderSnowOverlay() {
    }
}
