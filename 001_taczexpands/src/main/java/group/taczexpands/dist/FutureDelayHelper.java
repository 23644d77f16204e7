/*
 * Completes the given future with a fixed value after delayMillis, by handing TaskExecutors a
 * supplier that returns that value.
 */
package group.taczexpands.dist;

import java.util.concurrent.CompletableFuture;

public final class FutureDelayHelper {
    private static <T> T identity(T obj) {
        return obj;
    }

    public static <T> void completeLater(CompletableFuture<T> pendingFuture, T value, long delayMillis) {
        TaskExecutors.INSTANCE.completeDelayed(pendingFuture, () -> identity(value), delayMillis);
    }
}
