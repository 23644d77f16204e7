/*
 * A HitContext for a server player that also carries a signal string fixed at construction.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class SignalEvent extends HitContext {

    private final String _signal;

    public final String getSignal() {
        return this._signal;
    }

    public SignalEvent(final ServerPlayer player, final String signal) {
        super(player);
        this._signal = signal;
    }
}
