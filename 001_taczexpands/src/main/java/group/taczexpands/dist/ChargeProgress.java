/*
 * Holds a charge fraction together with the server tick value it was last set at, and maps the
 * fraction onto ten discrete levels.
 */
package group.taczexpands.dist;

import kotlin.ranges.RangesKt;

import net.minecraftforge.server.ServerLifecycleHooks;

public final class ChargeProgress {
    private float progress = 0.0f;
    private int lastUpdated;

    public final void setProgress(float progress) {
        // Each progress update also stamps lastUpdated from the current server's m_129921_(), so
        // the two always change together.
        lastUpdated = ServerLifecycleHooks.getCurrentServer().m_129921_();
        this.progress = progress;
    }

    public final int getChargeLevel() {
        // Values below 0, values of 1.0 or more, and NaN (where both comparisons are false) all
        // report -1, meaning no level.
        if (!(0.0f <= progress && progress < 1.0f)) return -1;
        // Tenths map onto levels 0 to 9: 0.57 gives 5, 0.999 gives 9.
        return RangesKt.coerceIn((int) (progress * 10), 0, 9);
    }

    public final int getLastUpdated() {
        return lastUpdated;
    }

    public final float getProgress() {
        return progress;
    }

    public final void setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
