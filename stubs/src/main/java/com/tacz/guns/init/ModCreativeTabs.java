// Stand-in for the gun mod's ModCreativeTabs: only the members the mod calls.
package com.tacz.guns.init;

import com.tacz.guns.resource.CommonAssetsManager;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "tacz");

    public static final RegistryObject<CreativeModeTab> AMMO_TAB = tab("ammo");
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_SCOPE_TAB = tab("scope");
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_MUZZLE_TAB = tab("muzzle");
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_STOCK_TAB = tab("stock");
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_GRIP_TAB = tab("grip");
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_EXTENDED_MAG_TAB = tab("extended_mag");
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_LASER_TAB = tab("laser");
    public static final RegistryObject<CreativeModeTab> GUN_PISTOL_TAB = tab("pistol");
    public static final RegistryObject<CreativeModeTab> GUN_SNIPER_TAB = tab("sniper");
    public static final RegistryObject<CreativeModeTab> GUN_RIFLE_TAB = tab("rifle");
    public static final RegistryObject<CreativeModeTab> GUN_SHOTGUN_TAB = tab("shotgun");
    public static final RegistryObject<CreativeModeTab> GUN_SMG_TAB = tab("smg");
    public static final RegistryObject<CreativeModeTab> GUN_RPG_TAB = tab("rpg");
    public static final RegistryObject<CreativeModeTab> GUN_MG_TAB = tab("mg");

    static {
        // registered as soon as they are reached, as ModItems does
        IEventBus bus = new EventBus();
        // This stub registers the tabs on a private bus when the class loads. The gun mod hands
        // its register to Forge's mod event bus, which fills it in the game's registration phase.
        TABS.register(bus);
        bus.post(new RegisterEvent());
    }

    private ModCreativeTabs() {
    }

    /** A tab named by a gun type lists the loaded guns of that type. */
    private static RegistryObject<CreativeModeTab> tab(String name) {
        return TABS.register(name, () -> CreativeModeTab.m_257815_().m_257941_(Component.m_237115_("itemGroup.tab.tacz." + name))
                .m_257501_((parameters, output) -> CommonAssetsManager.get().getAllGuns().forEach((id, index) -> {
                    if (name.equals(index.getType())) {
                        ItemStack gun = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
                        ModItems.MODERN_KINETIC_GUN.get().setGunId(gun, id);
                        output.m_246342_(gun);
                    }
                })).m_257652_());
    }
}
