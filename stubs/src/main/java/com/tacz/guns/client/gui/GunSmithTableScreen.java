// Stand-in for the gun mod's GunSmithTableScreen: only the members the mod calls.
package com.tacz.guns.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class GunSmithTableScreen {
    private GunSmithTableScreen() {
    }

    /** Draws the text centred on x, without shadow. */
    public static void drawModCenteredString(GuiGraphics guiGraphics, Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        guiGraphics.drawString(font, string, x - font.width(string) / 2, y, color, false);
    }
}
