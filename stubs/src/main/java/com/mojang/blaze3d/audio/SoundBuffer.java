// Stand-in for Minecraft's SoundBuffer: only the members the mod calls.
package com.mojang.blaze3d.audio;

public class SoundBuffer {
}
