// Stand-in for Minecraft's SimplePreparableReloadListener: only the members the mod calls.
package net.minecraft.server.packs.resources;

public class SimplePreparableReloadListener {
}
