package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** A player's dash as DashTracker ticks it: the player is driven at a fixed velocity for a number of ticks. */
public final class DashState {
    private final ServerPlayer player;
    private final Vec3 velocity;
    private int remainingTicks;

    public DashState(ServerPlayer player, Vec3 velocity, int ticks) {
        this.player = player;
        this.velocity = velocity;
        this.remainingTicks = ticks;
    }

    /** Drives the player one tick; false once the dash is over or the player is dead. */
    public boolean tick() {
        if (remainingTicks <= 0 || !player.m_6084_()) return false;
        player.m_20256_(velocity);
        player.f_19864_ = true;
        remainingTicks--;
        return true;
    }
}
