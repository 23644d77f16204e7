// Stand-in for Minecraft's ResourceLocation: only the members the mod calls.
package net.minecraft.resources;

public class ResourceLocation {
}
