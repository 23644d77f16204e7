// Stand-in for Forge's FMLEnvironment: the physical side, as FMLLoader knows it.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = FMLLoader.getDist();
}
