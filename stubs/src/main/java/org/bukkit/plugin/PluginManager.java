// Stand-in for Bukkit's PluginManager: only the members the mod calls.
package org.bukkit.plugin;

public interface PluginManager {
    boolean isPluginEnabled(String name);
}
