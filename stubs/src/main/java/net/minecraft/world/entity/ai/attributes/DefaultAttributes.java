// Stand-in for Minecraft's DefaultAttributes: the attributes each living entity type was given (the game's own, then those mods gave through Forge).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeHooks;

public class DefaultAttributes {
    /** The game's own suppliers by type (the player's). */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** getSupplier: the type's attributes, or the plain living ones for a type nobody gave any */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) supplier = ForgeHooks.getAttributesView().get(type);
        return supplier != null ? supplier : LivingEntity.m_21183_().m_22265_();
    }
}
