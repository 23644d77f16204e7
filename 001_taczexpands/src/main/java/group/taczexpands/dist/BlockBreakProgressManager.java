/*
 * Tracks per-block break progress on the server in one static map, keyed first by the level's
 * ResourceKey and then by the packed long from BlockPos.m_121878_, and reached through the
 * INSTANCE singleton. Callers feed amounts into advanceProgress, which caps progress at 1.0, hands
 * back the unused part and drops finished entries. It also sends a destroy-stage packet to the
 * players tracking the chunk on every call. tick must run regularly: every 50 server ticks it
 * evicts entries untouched for 100 or more ticks and clears their crack overlay with stage -1.
 */
package group.taczexpands.dist;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockDestructionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class BlockBreakProgressManager {
    /**
     * Returns (overflow, finished). Example: a stored 0.8 plus an amount of 0.5 leaves 0.2
     * remaining, so progress becomes 1.0, overflow is 0.3, the entry is removed and the result is
     * (0.3, true); a stored 0.2 plus 0.5 gives 0.7, overflow 0 and (0.0, false).
     */
    public final Pair<Float, Boolean> advanceProgress(ServerLevel level, BlockPos blockPos, float amount) {
        var progress = this.getOrCreateProgress(level, blockPos);
        float remainingProgress = 1.0f - progress.getProgress();
        float overflow;
        if (remainingProgress <= amount) {
            progress.setProgress(1.0f);
            overflow = amount - remainingProgress;
        } else {
            progress.setProgress(progress.getProgress() + amount);
            overflow = 0.0f;
        }

        if (progress.getProgress() >= 1.0f) {
            // Removing the entry lets the next hit on this block start from a fresh
            // ChargeProgress, while the local object still reads 1.0 for the packet and the return
            // value below.
            this.resetProgress(level, blockPos);
        }

        // Sent on every call, including the finishing one, with the stage taken from
        // getChargeLevel rather than from the float progress.
        this.sendDestroyStage(level, blockPos, progress.getChargeLevel());
        return TuplesKt.to(overflow, progress.getProgress() >= 1.0f);
    }

    private BlockBreakProgressManager() {
    }

    /**
     * Does nothing when the level has no map yet, and an emptied per-level map is left in place.
     */
    public final void resetProgress(ServerLevel level, BlockPos pos) {
        var dimensionMap = progressMap.get(level.m_46472_());
        if (dimensionMap == null) return;
        dimensionMap.remove(pos.m_121878_());
    }

    public final ChargeProgress getOrCreateProgress(ServerLevel level, BlockPos pos) {
        var levelMap = progressMap.computeIfAbsent(level.m_46472_(), k -> new Long2ObjectOpenHashMap<>());

        return levelMap
                .computeIfAbsent(pos.m_121878_(), k -> new ChargeProgress());
    }

    public final void tick() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        int currentTick = server.m_129921_();
        // The sweep runs on one tick in 50, so with the 100-tick limit an idle entry survives
        // between 100 and 149 ticks past its last update.
        if (currentTick % 50 != 0) return;

        for (var entry : progressMap.entrySet()) {

            var level = server.m_129880_(entry.getKey());
            // Levels the server does not return are skipped, so their entries stay in the map.
            if (level == null) continue;

            Long2ObjectOpenHashMap<ChargeProgress> entries = entry.getValue();
            // The fast iterator supports remove, so stale entries are deleted during this walk
            // without a second pass.
            ObjectIterator<Long2ObjectMap.Entry<ChargeProgress>> iterator = entries.long2ObjectEntrySet().fastIterator();

            while (iterator.hasNext()) {
                var posEntry = iterator.next();
                var chargeProgress = posEntry.getValue();

                // Stale entries get their crack overlay cleared and are dropped
                if (currentTick - chargeProgress.getLastUpdated() >= 100) {
                    long packedPos = posEntry.getLongKey();
                    BlockPos pos = BlockPos.m_122022_(packedPos);
                    sendDestroyStage(level, pos, -1);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Unlike getOrCreateProgress this never adds entries; null means nothing is recorded for the
     * block.
     */
    public final ChargeProgress findProgress(ServerLevel level, BlockPos pos) {
        Long2ObjectOpenHashMap<ChargeProgress> levelMap = progressMap.get(level.m_46472_());
        if (levelMap == null) return null;

        ChargeProgress progress = levelMap.get(pos.m_121878_());
        if (progress == null) return null;

        return progress;
    }


    /**
     * Returns the live static map, so any change made through it is seen by every caller.
     */
    public final Map<ResourceKey<Level>, Long2ObjectOpenHashMap<ChargeProgress>> getProgressMap() {
        return this.progressMap;
    }

    /**
     * Replaces any existing entry for the block and creates the level's map if needed.
     */
    public final void setProgress(ServerLevel level, BlockPos blockPos, ChargeProgress progress) {
        var levelMap = progressMap.computeIfAbsent(level.m_46472_(), k -> new Long2ObjectOpenHashMap<>());
        levelMap.put(blockPos.m_121878_(), progress);
    }

    public final void sendDestroyStage(ServerLevel level, BlockPos blockPos, int progress) {
        var trackingPlayers = level.m_7726_().f_8325_
                .m_183262_(new ChunkPos(blockPos), false);

        for (ServerPlayer player : trackingPlayers) {
            // blockPos.hashCode() is the breaker id, so every packet for one position, including
            // the -1 clear from tick, carries the same id.
            var packet = new ClientboundBlockDestructionPacket(blockPos.hashCode(), blockPos, progress);
            player.f_8906_.m_9829_(packet);
        }
    }

    public static final BlockBreakProgressManager INSTANCE = new BlockBreakProgressManager();
    /**
     * Static even though instance methods use it; the LinkedHashMap keeps levels in insertion
     * order for the tick sweep.
     */
    private static final Map<ResourceKey<Level>, Long2ObjectOpenHashMap<ChargeProgress>> progressMap = new LinkedHashMap<>();
}
