package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player

/**
 * The Bukkit side of an entity on a hybrid server: there every entity carries getBukkitEntity() and every Bukkit
 * entity getHandle(); the mod is built against the vanilla classes, so both are reached by reflection.
 */
object BukkitBridge {
    fun getHandle(entity: org.bukkit.entity.Entity): Entity = entity.javaClass.getMethod("getHandle").invoke(entity) as Entity

    fun getBukkitEntity(entity: Entity): org.bukkit.entity.Entity =
        entity.javaClass.getMethod("getBukkitEntity").invoke(entity) as org.bukkit.entity.Entity

    /** The player's Bukkit permission for the node (permission plugins answer through the Bukkit player). */
    fun hasPermission(player: Player, node: String): Boolean =
        (getBukkitEntity(player) as org.bukkit.entity.Player).hasPermission(node)
}
