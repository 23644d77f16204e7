// Stand-in for Minecraft's ServerEntity: how often a tracked entity's state is sent to clients.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerEntity {
    /** level */
    private final ServerLevel f_8509_;
    /** entity */
    private final Entity f_8510_;
    /** updateInterval, in ticks */
    private final int f_8511_;

    public ServerEntity(ServerLevel level, Entity entity, int updateInterval) {
        this.f_8509_ = level;
        this.f_8510_ = entity;
        this.f_8511_ = updateInterval;
    }
}
