// Stand-in for Minecraft's GsonHelper: only the members the mod calls.
package net.minecraft.util;

public class GsonHelper {
}
