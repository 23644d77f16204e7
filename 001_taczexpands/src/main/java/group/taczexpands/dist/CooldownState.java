/*
 * Holds process-wide static state: a Kotlin Random seeded from the clock at class load, and a
 * mutable map from a (player, string) pair to an integer. Both are returned directly, so every
 * caller shares and can change the same objects.
 */
package group.taczexpands.dist;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.random.Random;
import kotlin.random.RandomKt;

import net.minecraft.world.entity.player.Player;

public final class CooldownState {
    public static final Random getGlobalRandom() {
        return GLOBAL_RANDOM;
    }

    private static final Random GLOBAL_RANDOM;
    public static final Map<Pair<Player, String>, Integer> getGlobalCooldownGroupMap() {
        return GLOBAL_COOLDOWN_GROUP_MAP;
    }

    private static final Map<Pair<Player, String>, Integer> GLOBAL_COOLDOWN_GROUP_MAP;

    static {
        GLOBAL_RANDOM = RandomKt.Random(System.currentTimeMillis());
        GLOBAL_COOLDOWN_GROUP_MAP = new LinkedHashMap<Pair<Player, String>, Integer>();
    }
}
