package group.taczexpands.dist

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Runs work off the game thread: completes a future with a computed value after a delay. */
object TaskExecutors {
    fun <T> completeDelayed(future: CompletableFuture<T>, value: () -> T, delayMillis: Long) {
        CompletableFuture.delayedExecutor(delayMillis, TimeUnit.MILLISECONDS).execute { future.complete(value()) }
    }
}
