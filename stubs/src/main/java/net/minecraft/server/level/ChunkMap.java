// Stand-in for Minecraft's ChunkMap: which entities are tracked and which players see a chunk.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final ServerLevel level;
    /** entityMap: the tracked entities by id */
    private final Int2ObjectMap<TrackedEntity> f_140150_ = new Int2ObjectOpenHashMap<>();
    /** viewDistance, in chunks */
    int f_140126_ = 10;

    public ChunkMap(ServerLevel level) { this.level = level; }

    /** addEntity */
    void m_140199_(Entity entity) { f_140150_.put(entity.m_19879_(), new TrackedEntity(entity, 80, 3)); }

    /** removeEntity */
    void m_140331_(Entity entity) { f_140150_.remove(entity.m_19879_()); }

    /** getPlayers: those within view distance of the chunk (only those at its edge if boundaryOnly) */
    public List<ServerPlayer> m_183262_(ChunkPos pos, boolean boundaryOnly) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : level.m_6907_()) {
            ChunkPos at = new ChunkPos(player.m_20183_());
            int distance = Math.max(Math.abs(at.f_45578_ - pos.f_45578_), Math.abs(at.f_45579_ - pos.f_45579_));
            if (boundaryOnly ? distance == f_140126_ : distance <= f_140126_) players.add(player);
        }
        return players;
    }

    public class TrackedEntity {
        /** serverEntity */
        final ServerEntity f_140470_;
        /** entity */
        final Entity f_140471_;
        /** range, in blocks */
        private final int f_140472_;

        TrackedEntity(Entity entity, int range, int updateInterval) {
            this.f_140471_ = entity;
            this.f_140472_ = range;
            this.f_140470_ = new ServerEntity(level, entity, updateInterval);
        }
    }
}
