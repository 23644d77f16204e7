// Stand-in for Minecraft's ServerLevel: a server dimension with its saved data, chunk map (entity tracking) and players.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    /** The level of a server; its saved data goes under dataDir (kept in memory only when null). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataDir) {
        super(dimension, false, server.m_129896_());
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunkSource; }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer) players.add((ServerPlayer) e);
        return players;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        chunkSource.f_8325_.m_140199_(entity);
        return true;
    }

    /** addNewPlayer */
    public void m_8834_(ServerPlayer player) { m_7967_(player); }

    @Override
    public void removeEntity(Entity entity) {
        chunkSource.f_8325_.m_140331_(entity);
        super.removeEntity(entity);
    }

    /** setDayTime */
    public void m_8615_(long time) { dayTime = time; }

    /** setWeatherParameters */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // This stub ignores clearTime and weatherTime and sets the rain and thunder levels at
        // once; Minecraft stores the times and flags in the level data and lets the levels change
        // gradually over ticks.
        rainLevel = raining ? 1.0F : 0.0F;
        thunderLevel = thundering ? 1.0F : 0.0F;
    }

    /** tick */
    public void m_8793_(BooleanSupplier hasTimeLeft) { tickEntities(); }
}
