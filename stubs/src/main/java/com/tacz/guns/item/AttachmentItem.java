// Stand-in for the gun mod's AttachmentItem: the one attachment item; which attachment a stack is lives in its NBT.
package com.tacz.guns.item;

import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor;
import net.minecraft.world.item.Item;

public class AttachmentItem extends Item implements AttachmentItemDataAccessor {
    public AttachmentItem() {
        super(new Properties().m_41487_(1));
    }
}
