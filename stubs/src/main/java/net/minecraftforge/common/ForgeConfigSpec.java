// Stand-in for Minecraft's ForgeConfigSpec: only the members the mod calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class BooleanValue {
    }
    public static class Builder {
    }
    public static class IntValue {
    }
}
