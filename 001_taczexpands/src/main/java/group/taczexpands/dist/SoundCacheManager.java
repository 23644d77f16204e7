/*
 * Keeps a client-side registry of playing gun sounds grouped by a string name, so all sounds under
 * one name can be stopped together. register starts a sound and files it. tick, called once per
 * game tick, periodically prunes sounds the sound manager no longer reports as active and drops
 * names left with none. stopAllFor stops a group without removing it, so cleanup waits for the
 * next sweep.
 */
package group.taczexpands.dist;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;

public final class SoundCacheManager {
    public static final SoundCacheManager INSTANCE = new SoundCacheManager();
    private static int tickCount;
    /**
     * Maps each name to a list of sound instances. Both the map and the lists are concurrent, so
     * registering and pruning can interleave without locking.
     */
    private static final ConcurrentHashMap cache;

    private SoundCacheManager() {
    }

    public final void setTickCount(int n) {
        tickCount = n;
    }

    public final int getTickCount() {
        return tickCount;
    }

    static {
        cache = new ConcurrentHashMap();
    }

    public final void register(String name, GunSoundInstance soundInstance) {
        Minecraft.m_91087_().m_91106_().m_120367_(soundInstance);
        ConcurrentMap map = cache;
        Object object = map.get(name);
        if (object == null) {
            CopyOnWriteArrayList answer = new CopyOnWriteArrayList();
            // putIfAbsent settles a race with another registration under the same name: if a list
            // was stored first, that list is used and the new one is discarded.
            object = map.putIfAbsent(name, answer);
            if (object == null) {
                object = answer;
            }
        }
        ((CopyOnWriteArrayList)object).add(soundInstance);
    }

    public final void tick() {
        ++tickCount;
        // every 100 ticks, drop sounds that have stopped playing
        if (tickCount >= ((53 >> 2 & 3 & 0) >> 1 ^ 0x64)) {
            // tickCount can also be set from outside, so setting it close to the threshold brings
            // the next sweep forward.
            tickCount = 0;
            SoundManager manager = Minecraft.m_91087_().m_91106_();
            for (Map.Entry entry : (Set<Map.Entry>)cache.entrySet()) {
                String key = (String)entry.getKey();
                CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList)entry.getValue();
                Function1 predicate = sound -> hasStopped(manager, (GunSoundInstance)sound);
                copyOnWriteArrayList.removeIf(sound -> testPredicate(predicate, sound));
                if (!copyOnWriteArrayList.isEmpty()) continue;
                // Removing entries during iteration is allowed here, because ConcurrentHashMap
                // iterators are weakly consistent.
                cache.remove(key);
            }
        }
    }

    private static boolean hasStopped(SoundManager manager, GunSoundInstance sound) {
        return !manager.m_120403_(sound);
    }

    public final void stopAllFor(String name) {
        CopyOnWriteArrayList list = (CopyOnWriteArrayList)cache.get(name);
        if (list != null) {
            for (GunSoundInstance sound : (Iterable<GunSoundInstance>)list) {
                sound.stopSound();
            }
        }
    }

    public final ConcurrentHashMap<String, CopyOnWriteArrayList<GunSoundInstance>> getCache() {
        // Returns the live map rather than a copy, so a caller's changes act directly on the
        // registry.
        return cache;
    }

    private static final boolean testPredicate(Function1 predicate, Object sound) {
        return (Boolean)predicate.invoke(sound);
    }
}
