// Stand-in for the gun mod's AmmoConfig: only the members the mod calls.
package com.tacz.guns.config.common;

import net.minecraftforge.common.ForgeConfigSpec;

import java.util.List;

public final class AmmoConfig {
    public static final ForgeConfigSpec SPEC;
    /** Ids of the blocks that bullets pass through. */
    public static final ForgeConfigSpec.ConfigValue<List<String>> PASS_THROUGH_BLOCKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("ammo");
        PASS_THROUGH_BLOCKS = builder.define("PassThroughBlocks", List.of());
        builder.pop();
        SPEC = builder.build();
    }

    private AmmoConfig() {
    }
}
