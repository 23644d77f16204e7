// Stand-in for Minecraft's TextureAtlas: only the members the mod calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}
