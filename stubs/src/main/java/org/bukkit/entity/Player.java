// Stand-in for Bukkit's Player: a Bukkit-side player with permissions.
package org.bukkit.entity;

public interface Player extends Entity {
    boolean hasPermission(String name);
}
