// Stand-in for Minecraft's MultiBufferSource: only the members the mod calls.
package net.minecraft.client.renderer;

public class MultiBufferSource {
}
