// Stand-in for Bukkit's Bukkit: only the members the mod calls.
package org.bukkit;

public class Bukkit {
}
