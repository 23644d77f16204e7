// Stand-in for Bukkit's Entity: a Bukkit-side entity.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();

    String getName();
}
