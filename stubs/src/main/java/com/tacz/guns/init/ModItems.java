// Stand-in for the gun mod's ModItems: only the members the mod calls, and the items they lead to.
package com.tacz.guns.init;

import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final ResourceLocation MODERN_KINETIC_GUN_ID = new ResourceLocation("tacz", "modern_kinetic_gun");
    public static final ResourceLocation AMMO_ID = new ResourceLocation("tacz", "ammo");
    public static final ResourceLocation AMMO_BOX_ID = new ResourceLocation("tacz", "ammo_box");
    public static final ResourceLocation ATTACHMENT_ID = new ResourceLocation("tacz", "attachment");

    public static final RegistryObject<ModernKineticGunItem> MODERN_KINETIC_GUN = RegistryObject.of(MODERN_KINETIC_GUN_ID, ModernKineticGunItem::new);
    public static final RegistryObject<AmmoItem> AMMO = RegistryObject.of(AMMO_ID, AmmoItem::new);
    public static final RegistryObject<AmmoBoxItem> AMMO_BOX = RegistryObject.of(AMMO_BOX_ID, AmmoBoxItem::new);
    public static final RegistryObject<AttachmentItem> ATTACHMENT = RegistryObject.of(ATTACHMENT_ID, AttachmentItem::new);

    private ModItems() {
    }
}
