// Stand-in for the gun mod's ModCreativeTabs: only the members the mod calls.
package com.tacz.guns.init;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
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

    private ModCreativeTabs() {
    }

    private static RegistryObject<CreativeModeTab> tab(String name) {
        return RegistryObject.of(new ResourceLocation("tacz", name),
                () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.tab.tacz." + name)).m_257652_());
    }
}
