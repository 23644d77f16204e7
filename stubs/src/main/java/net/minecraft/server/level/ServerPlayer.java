// Stand-in for Minecraft's ServerPlayer: a player joined to the server, with its connection, game mode and language.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameMode = GameType.SURVIVAL;
    private String language = "en_us";

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }

    /** setGameMode */
    public boolean m_143403_(GameType mode) {
        if (mode == gameMode) return false;
        // Only the field changes here; Minecraft also tells the client about the new mode and
        // updates the player's abilities.
        gameMode = mode;
        return true;
    }

    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
}
