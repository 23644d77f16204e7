// Stand-in for Minecraft's BufferUploader: only the members the mod calls.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
}
