// Stand-in for Minecraft's RepositorySource: only the members the mod calls.
package net.minecraft.server.packs.repository;

public class RepositorySource {
}
