/*
 * Tracks named signals against an expiry value from the server's m_129921_ counter, kept in
 * insertion order in one static map. Sending a signal also fires ON_SIGNAL chain triggers for
 * every inventory slot of each player in the list. The pending and remaining queries read the map,
 * while removeExpiredSignals must be called repeatedly to drop old entries.
 */
package group.taczexpands.dist;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class SignalManager {
   private static final Map<String, Integer> SIGNAL_MAP = new LinkedHashMap<>();
   public static final SignalManager INSTANCE = new SignalManager();

   private SignalManager() {
   }

   public final void sendSignal(String signal, int durationTicks) {
      // A negative duration fires the signal without keeping it pending
      if (durationTicks >= 0) {
         // Expiry is now plus duration: at 1000 with 40 ticks, 1040. Resending the same name
         // overwrites its expiry.
         int tick = ServerLifecycleHooks.getCurrentServer().m_129921_() + durationTicks;
         SIGNAL_MAP.put(signal, tick);
      }

      try {
         for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            // IntRange is inclusive, so 0 to size minus 1 covers each slot once; a size of 0 gives
            // an empty range.
            Iterable slotRange = new IntRange(0, player.m_150109_().m_6643_() - 1);
            Iterator slots = slotRange.iterator();

            while (slots.hasNext()) {
               int slot = ((IntIterator) slots).nextInt();
               ChainRegistry.INSTANCE.trigger(EntryTrigger.ON_SIGNAL, new SignalEvent(player, signal), slot);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final boolean isSignalPending(String signal) {
      Integer targetTick = SIGNAL_MAP.get(signal);
      if (targetTick != null) {
         // The expiry tick itself still counts: with expiry 1040, the signal is pending at 1040.
         return ServerLifecycleHooks.getCurrentServer().m_129921_() <= targetTick.intValue();
      } else {
         return false;
      }
   }

   public final int getRemainingTicks(String signal) {
      Integer targetTick = SIGNAL_MAP.get(signal);
      if (targetTick != null) {
         // At the expiry tick this returns 0, and it goes negative once past until the entry is
         // removed.
         return targetTick.intValue() - ServerLifecycleHooks.getCurrentServer().m_129921_();
      } else {
         return -1;
      }
   }

   public final void removeExpiredSignals() {
      int currentTick = ServerLifecycleHooks.getCurrentServer().m_129921_();
      Set<Map.Entry<String, Integer>> entries = SIGNAL_MAP.entrySet();
      // Entries whose expiry is at or below now are dropped, so an expiry of 1040 is removed at
      // 1040.
      entries.removeIf(entry -> entry.getValue() <= currentTick);
   }
}
