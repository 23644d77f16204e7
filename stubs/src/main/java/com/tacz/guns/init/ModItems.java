// Stand-in for the gun mod's ModItems: only the members the mod calls, and the items they lead to.
package com.tacz.guns.init;

import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tacz");

    public static final RegistryObject<ModernKineticGunItem> MODERN_KINETIC_GUN = ITEMS.register("modern_kinetic_gun", ModernKineticGunItem::new);
    public static final RegistryObject<AmmoItem> AMMO = ITEMS.register("ammo", AmmoItem::new);
    public static final RegistryObject<AmmoBoxItem> AMMO_BOX = ITEMS.register("ammo_box", AmmoBoxItem::new);
    public static final RegistryObject<AttachmentItem> ATTACHMENT = ITEMS.register("attachment", AttachmentItem::new);
    public static final ResourceLocation MODERN_KINETIC_GUN_ID = MODERN_KINETIC_GUN.getId();

    static {
        // the gun mod is no mod the stand-in loader constructs: its items are registered as soon as they are reached
        IEventBus bus = new EventBus();
        ITEMS.register(bus);
        bus.post(new RegisterEvent());
    }

    private ModItems() {
    }
}
