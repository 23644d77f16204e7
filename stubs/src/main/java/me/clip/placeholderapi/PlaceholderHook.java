// Stand-in for PlaceholderAPI's PlaceholderHook: answers the placeholders of one identifier.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public abstract class PlaceholderHook {
    /** The value for "%identifier_params%", or null to leave the placeholder as it is. */
    public abstract String onPlaceholderRequest(Player player, String params);
}
