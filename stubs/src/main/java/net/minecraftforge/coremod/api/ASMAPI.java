// Stand-in for Forge's coremod ASMAPI: the stand-in host runs with SRG names, so a mapped name is the name itself.
package net.minecraftforge.coremod.api;

public final class ASMAPI {
    private ASMAPI() {
    }

    public static String mapMethod(String name) {
        return name;
    }
}
