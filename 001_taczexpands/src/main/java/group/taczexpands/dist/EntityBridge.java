package group.taczexpands.dist;

import net.minecraft.world.entity.Entity;

/**
 * Converts entities in both directions between Bukkit and Minecraft by delegating to
 * EntityBridge2.
 */
public final class EntityBridge
{
    public static final Entity toMinecraftEntity(final org.bukkit.entity.Entity entity)
    {
        return EntityBridge2.INSTANCE.getHandle(entity);
    }

    public static final org.bukkit.entity.Entity toBukkitEntity(final Entity entity)
    {
        return EntityBridge2.INSTANCE.getBukkitEntity(entity);
    }
}
