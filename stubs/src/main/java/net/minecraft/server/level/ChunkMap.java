// Stand-in for Minecraft's ChunkMap: which entities are tracked and which players see a chunk.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final ServerLevel level;
    /** tracked entities by id (read by the mod's accessor) */
    private final Map<Integer, TrackedEntity> entityMap = new HashMap<>();
    /** viewDistance, in chunks */
    int f_140126_ = 10;

    public ChunkMap(ServerLevel level) { this.level = level; }

    /** addEntity */
    void m_140199_(Entity entity) { entityMap.put(entity.m_19879_(), new TrackedEntity(entity)); }

    /** removeEntity */
    void m_140331_(Entity entity) { entityMap.remove(entity.m_19879_()); }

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
        final ServerEntity serverEntity;
        final Entity entity;

        TrackedEntity(Entity entity) {
            this.entity = entity;
            this.serverEntity = new ServerEntity(level, entity, 1);
        }
    }
}
