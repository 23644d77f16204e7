/*
 * Keeps one DashState per server player and advances it once per server player tick, dropping the
 * entry when its tick reports it is done. It also converts yaw and pitch into a direction vector.
 */
package group.taczexpands.dist;

import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DashTracker {
    public static final DashTracker INSTANCE = new DashTracker();
    /**
     * Weak keys let a player object that is no longer referenced elsewhere leave the map without
     * explicit removal.
     */
    private final WeakHashMap<ServerPlayer, DashState> activeDashes = new WeakHashMap<>();

    private DashTracker() {
    }

    /**
     * Degrees are turned into a direction: yaw 0 with pitch 0 gives (0, 0, 1), yaw 90 gives about
     * (-1, 0, 0), and pitch -90 gives y = 1. The result is then passed through m_82541_.
     */
    public final Vec3 lookVector(float yaw, float pitch) {
        float yawRadians = yaw * (float) (Math.PI / 180.0f);
        float pitchNegated = -pitch * (float) (Math.PI / 180.0f);
        float pitchCos = (float) Math.cos(pitchNegated);
        return new Vec3(-Math.sin(yawRadians) * pitchCos, Math.sin(pitchNegated), Math.cos(yawRadians) * pitchCos).m_82541_();
    }

    @SubscribeEvent
    public final void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase, and only when the player's level reports f_46443_ as false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        ServerPlayer serverPlayer = null;
        if (event.player instanceof ServerPlayer) {
            serverPlayer = (ServerPlayer) event.player;
        }
        if (serverPlayer == null) return;

        DashState state = activeDashes.get(serverPlayer);
        if (state == null) return;
        // A false return from tick ends the dash, so its entry is removed right away and will not
        // be ticked again.
        if (!state.tick()) {
            activeDashes.remove(serverPlayer);
        }
    }

    /**
     * Returns the live map, not a copy; any entry put into it is ticked by onPlayerTick.
     */
    public final WeakHashMap<ServerPlayer, DashState> getActiveDashes() {
        return activeDashes;
    }

}
