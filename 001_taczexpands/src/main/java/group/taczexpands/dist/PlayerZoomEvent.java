/*
 * HitContext subclass carrying a shooter and an integer zoom value fixed at construction.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class PlayerZoomEvent extends HitContext {
    private final int _zoom;

    public PlayerZoomEvent(ServerPlayer shooter, int zoom) {
        super(shooter);
        _zoom = zoom;
    }

    public final int getZoom() {
        return _zoom;
    }
}
