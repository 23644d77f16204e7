/*
 * Reports whether the MythicMobs server plugin is enabled. The check runs once, on the first
 * isMythicMobsLoaded call, and its result is cached by the lazy holder. Any exception from the
 * plugin manager is printed and counts as not loaded.
 */
package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.bukkit.Bukkit;

public final class MythicMobsDetector {

    static {
        initStrings();
    }

    public static final MythicMobsDetector INSTANCE = new MythicMobsDetector();

    private static final Lazy hasMythicMobs = LazyKt.lazy(MythicMobsDetector::checkMythicMobsEnabled);

    private static String[] strings;

    private static void initStrings() {
        String[] res = new String[1];
        res[0]=AesCipher.decrypt("",new long[]{});
        strings = res;}

    private static final boolean checkMythicMobsEnabled() {
        try {
            return Bukkit.getPluginManager().isPluginEnabled(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private MythicMobsDetector() {
    }

    public final boolean isMythicMobsLoaded() {
        return ((Boolean) hasMythicMobs.getValue()).booleanValue();
    }

}
