// Stand-in for the gun mod's AmmoBoxItem: a box holding many rounds of one ammo type.
package com.tacz.guns.item;

import com.tacz.guns.api.item.nbt.AmmoBoxItemDataAccessor;
import net.minecraft.world.item.Item;

public class AmmoBoxItem extends Item implements AmmoBoxItemDataAccessor {
    public AmmoBoxItem() {
        super(new Properties().m_41487_(1));
    }
}
