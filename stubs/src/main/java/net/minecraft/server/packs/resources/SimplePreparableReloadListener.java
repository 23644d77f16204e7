// Stand-in for Minecraft's SimplePreparableReloadListener: prepare a value, then apply it.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public final CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepareProfiler, ProfilerFiller applyProfiler, Executor backgroundExecutor, Executor gameExecutor) {
        // Minecraft brackets prepare and apply with profiler startTick and endTick calls; this
        // stub only passes the profilers on.
        return CompletableFuture.supplyAsync(() -> m_5944_(manager, prepareProfiler), backgroundExecutor)
                .thenCompose(barrier::m_6769_)
                .thenAcceptAsync(value -> m_5787_(value, manager, applyProfiler), gameExecutor);
    }

    /** prepare */
    public abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);

    /** apply */
    public abstract void m_5787_(T value, ResourceManager manager, ProfilerFiller profiler);
}
