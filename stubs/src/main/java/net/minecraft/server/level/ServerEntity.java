// Stand-in for Minecraft's ServerEntity: how often a tracked entity's state is sent to clients (the field the mod's accessor sets).
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;
    private int updateInterval;

    public ServerEntity(ServerLevel level, Entity entity, int updateInterval) {
        this.level = level;
        this.entity = entity;
        this.updateInterval = updateInterval;
    }
}
