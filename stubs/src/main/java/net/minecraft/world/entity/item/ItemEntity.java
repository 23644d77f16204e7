// Stand-in for Minecraft's ItemEntity: an item stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = new EntityType<>((t, l) -> new ItemEntity(l, 0, 0, 0, ItemStack.f_41583_), MobCategory.MISC, EntityDimensions.m_20395_(0.25f, 0.25f));
    static {
        Registry.m_122965_(BuiltInRegistries.f_256780_, new ResourceLocation("item"), TYPE);
    }

    private ItemStack item;
    /** pickupDelay */
    public int f_31986_;

    /**
     * Starts still, where Minecraft's constructor gives the item a small random push.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(TYPE, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    /** getItem */
    public ItemStack m_32055_() { return item; }
    /** setItem */
    public void m_32045_(ItemStack item) { this.item = item; }
    /** setPickUpDelay */
    public void m_32010_(int ticks) { f_31986_ = ticks; }
}
