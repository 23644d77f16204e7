package group.taczexpands.dist;

import java.util.concurrent.CompletableFuture;

public final class FutureDelayHelper {
    private static <T> T identity(T obj) {
        return obj;
    }

    public static <T> void completeLater(CompletableFuture<T> $this$completeLater, T value, long delayMillis) {
        TaskExecutors.INSTANCE.completeDelayed($this$completeLater, () -> identity(value), delayMillis);
    }
}
