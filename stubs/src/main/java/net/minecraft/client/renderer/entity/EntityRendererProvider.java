// Stand-in for Minecraft's EntityRendererProvider: only the members the mod calls.
package net.minecraft.client.renderer.entity;

public class EntityRendererProvider {
}
