// Stand-in for Forge's FMLLoader: the physical side this process runs as, the one the launcher was started for.
package net.minecraftforge.fml.loading;

import cpw.mods.modlauncher.LauncherAgent;

import net.minecraftforge.api.distmarker.Dist;

public class FMLLoader {
    private static final Dist dist = "CLIENT".equals(LauncherAgent.side()) ? Dist.CLIENT : Dist.DEDICATED_SERVER;

    public static Dist getDist() {
        return dist;
    }
}
