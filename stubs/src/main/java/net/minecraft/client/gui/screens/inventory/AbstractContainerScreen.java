// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, with its position and the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T> extends Screen {
    protected final T menu;
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;
    /** hoveredSlot */
    protected Slot f_97734_;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        this.f_97735_ = (this.width - this.f_97726_) / 2;
        this.f_97736_ = (this.height - this.f_97727_) / 2;
    }

    /** getMenu */
    public T m_6262_() {
        return menu;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    public Slot getSlotUnderMouse() {
        return f_97734_;
    }

    /** Sets the slot the mouse is over (the stand-in client has no mouse to find it). */
    public void setSlotUnderMouse(Slot slot) {
        this.f_97734_ = slot;
    }
}
