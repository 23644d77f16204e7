package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor mixin on the creative inventory screen: the tab that is selected. */
@Mixin(value = CreativeModeInventoryScreen.class, remap = false)
public interface IAccessorCreativeModeInventoryScreen {
    @Accessor("f_98507_")
    static CreativeModeTab getSelectedTab() {
        throw new AssertionError();
    }
}
