// Stand-in for Minecraft's Pack: only the members the mod calls.
package net.minecraft.server.packs.repository;

public class Pack {
}
