// Stand-in for Minecraft's PackSource: only the members the mod calls.
package net.minecraft.server.packs.repository;

public class PackSource {
}
