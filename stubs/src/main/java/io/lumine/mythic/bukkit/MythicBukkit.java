// Stand-in for MythicMobs' MythicBukkit: the plugin instance and its API helper, as SkillExecutor calls them.
package io.lumine.mythic.bukkit;

public final class MythicBukkit {
    private static final MythicBukkit INSTANCE = new MythicBukkit();
    private final BukkitAPIHelper apiHelper = new BukkitAPIHelper();

    private MythicBukkit() {
    }

    public static MythicBukkit inst() {
        return INSTANCE;
    }

    public BukkitAPIHelper getAPIHelper() {
        return apiHelper;
    }
}
