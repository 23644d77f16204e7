// Stand-in for Minecraft's PackType: only the members the mod calls.
package net.minecraft.server.packs;

public class PackType {
}
