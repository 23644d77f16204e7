package group.taczexpands.dist

import me.clip.placeholderapi.PlaceholderAPI

import net.minecraft.world.entity.player.Player

/**
 * Resolve placeholders in a string.
 */
object PlaceholderResolver {
    /**
     * Resolve placeholders in a string.
     *
     * @param player The player to resolve placeholders for
     * @param text The text to resolve placeholders in
     * @return The text with placeholders resolved
     */
    fun resolvePlaceholders(player: Player, text: String): String {
        return PlaceholderAPI.setPlaceholders(player.toBukkitPlayer() as org.bukkit.entity.Player, text)
    }
}

// The Bukkit player of a player on a hybrid server, whose entities carry getBukkitEntity(); the mod is built
// against the vanilla classes, so it is reached by reflection.
private fun Player.toBukkitPlayer(): Any = javaClass.getMethod("getBukkitEntity").invoke(this)
