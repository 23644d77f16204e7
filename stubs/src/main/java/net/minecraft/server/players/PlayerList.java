// Stand-in for Minecraft's PlayerList: the players joined to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** placeNewPlayer: connects the player and puts it into its level */
    public void m_11261_(Connection connection, ServerPlayer player) {
        // Minecraft also loads the player's saved data, sends the join packets and announces the
        // join; this stub does none of that.
        new ServerGamePacketListenerImpl(connection, player);
        players.add(player);
        ((ServerLevel) player.m_9236_()).m_8834_(player);
    }

    /** remove: the player leaves */
    public void m_11286_(ServerPlayer player) {
        players.remove(player);
        player.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_6302_().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** getServer */
    public MinecraftServer m_7873_() { return server; }
}
