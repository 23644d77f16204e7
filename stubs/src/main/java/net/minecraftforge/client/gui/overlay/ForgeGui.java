// Stand-in for Forge's ForgeGui: draws the registered overlays in order over the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import java.util.ArrayList;
import java.util.List;

public class ForgeGui {
    private final Minecraft minecraft;
    private final List<IGuiOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public void addOverlay(IGuiOverlay overlay) {
        overlays.add(overlay);
    }

    /** Draws every overlay at the window's GUI size. */
    public void render(GuiGraphics guiGraphics, float partialTick) {
        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();
        for (IGuiOverlay overlay : overlays) {
            overlay.render(this, guiGraphics, partialTick, width, height);
        }
    }
}
