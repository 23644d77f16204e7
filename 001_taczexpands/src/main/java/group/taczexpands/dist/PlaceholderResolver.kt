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
