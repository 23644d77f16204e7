// Stand-in for Minecraft's DefaultTooltipPositioner: right of and above the mouse, kept on screen.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public class DefaultTooltipPositioner implements ClientTooltipPositioner {
    /** INSTANCE */
    public static final ClientTooltipPositioner f_262752_ = new DefaultTooltipPositioner();

    private DefaultTooltipPositioner() {
    }

    @Override
    public Vector2ic m_262814_(int screenWidth, int screenHeight, int mouseX, int mouseY, int tooltipWidth, int tooltipHeight) {
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + tooltipWidth > screenWidth) {
            // Minecraft subtracts 24 from mouseX + 12, so this stub places flipped tooltips 12
            // pixels further left.
            x = Math.max(mouseX - 24 - tooltipWidth, 4);
        }
        if (y + tooltipHeight + 3 > screenHeight) {
            y = screenHeight - tooltipHeight - 3;
        }
        return new Vector2i(x, y);
    }
}
