package group.taczexpands.dist;

import net.minecraft.world.entity.Entity;

/**
 * Converts entities in both directions between Bukkit and Minecraft by delegating to
 * BukkitBridge.
 */
public final class EntityBridge
{
    public static final Entity toMinecraftEntity(final org.bukkit.entity.Entity entity)
    {
        return BukkitBridge.INSTANCE.getHandle(entity);
    }

    public static final org.bukkit.entity.Entity toBukkitEntity(final Entity entity)
    {
        return BukkitBridge.INSTANCE.getBukkitEntity(entity);
    }
}
