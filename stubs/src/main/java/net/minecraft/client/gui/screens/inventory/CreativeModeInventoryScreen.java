// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, its item picker and selected tab.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    /** selectedTab */
    private static CreativeModeTab f_98507_ = CreativeModeTabs.m_257543_();

    public CreativeModeInventoryScreen() {
        super(new ItemPickerMenu(), Component.m_237113_(""));
        this.f_97726_ = 195;
        this.f_97727_ = 136;
    }

    public static CreativeModeTab getSelectedTab() {
        return f_98507_;
    }

    /** selectTab: shows the tab's items */
    public void m_98560_(CreativeModeTab tab) {
        f_98507_ = tab;
        // Unlike Minecraft, which treats the search and inventory tabs specially, this lists every
        // tab's display items alike.
        menu.f_98639_.clear();
        menu.f_98639_.addAll(tab.m_260957_());
        menu.m_98642_(0.0f);
    }

    public static class ItemPickerMenu {
        /** items */
        public final List<ItemStack> f_98639_ = new ArrayList<>();
        private float scrollOffset = 0.0f;

        /** scrollTo */
        public void m_98642_(float offset) {
            this.scrollOffset = offset;
        }

        public float getScrollOffset() {
            return scrollOffset;
        }
    }
}
