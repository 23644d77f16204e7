// Stand-in for Minecraft's Screen: a GUI screen's title, size, children and input; drawing does nothing visible.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class Screen {
    protected final Component title;
    protected final List<GuiEventListener> children = new ArrayList<>();
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** init(minecraft, width, height) */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        this.children.clear();
        this.init();
    }

    protected void init() {
    }

    /** Adds a child element (what ScreenEvent.Init's addListener does). */
    public void addListener(GuiEventListener listener) {
        children.add(listener);
    }

    public List<GuiEventListener> getChildren() {
        return children;
    }

    /** Draws the children that are drawable. */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Unlike Minecraft, which draws its separate list of renderables, this draws whichever
        // children are drawable.
        for (GuiEventListener child : children) {
            if (child instanceof Renderable renderable) {
                renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, which asks only the child under the mouse, this asks each child in
        // order until one takes the release.
        for (GuiEventListener child : children) {
            if (child.mouseReleased(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }

    /** removed */
    public void m_7861_() {
    }

    public void onClose() {
        if (minecraft != null) {
            minecraft.m_91152_(null);
        }
    }
}
