// Stand-in for the gun mod's ModernKineticGunItem: the one gun item; which gun a stack is lives in its NBT.
package com.tacz.guns.item;

import com.tacz.guns.api.item.nbt.GunItemDataAccessor;
import net.minecraft.world.item.Item;

public class ModernKineticGunItem extends Item implements GunItemDataAccessor {
    public ModernKineticGunItem() {
        super(new Properties().m_41487_(1));
    }
}
