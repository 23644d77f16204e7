// Stand-in for the gun mod's AmmoItem: the one ammo item; which ammo a stack is lives in its NBT.
package com.tacz.guns.item;

import com.tacz.guns.api.item.nbt.AmmoItemDataAccessor;
import net.minecraft.world.item.Item;

public class AmmoItem extends Item implements AmmoItemDataAccessor {
    public AmmoItem() {
        super(new Properties());
    }
}
