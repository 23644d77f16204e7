// Stand-in for Minecraft's FormattedCharSequence: a line of styled text as the font lays it out (the renderer's; nothing reads it on the server).
package net.minecraft.util;

public interface FormattedCharSequence {}
