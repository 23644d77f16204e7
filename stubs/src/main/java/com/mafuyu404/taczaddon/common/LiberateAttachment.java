// Stand-in for the gun-mod addon's LiberateAttachment: players who may fit attachments from a virtual inventory.
package com.mafuyu404.taczaddon.common;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;
import java.util.UUID;

public final class LiberateAttachment {
    private static final Set<UUID> LIBERATED = ConcurrentHashMap.newKeySet();

    private LiberateAttachment() {
    }

    public static boolean isLiberated(Player player) {
        return LIBERATED.contains(player.m_20148_());
    }

    public static void setLiberated(Player player, boolean liberated) {
        if (liberated) {
            LIBERATED.add(player.m_20148_());
        } else {
            LIBERATED.remove(player.m_20148_());
        }
    }

    /** A virtual inventory of the player: a copy of the inventory's stacks that can be taken from without touching it. */
    public static Inventory useVirtualInventory(Inventory inventory) {
        Inventory virtual = new Inventory(inventory.f_35978_);
        for (int i = 0; i < inventory.m_6643_(); i++) {
            virtual.m_6836_(i, inventory.m_8020_(i).m_41777_());
        }
        return virtual;
    }
}
