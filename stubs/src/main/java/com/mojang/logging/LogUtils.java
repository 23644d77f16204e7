// Stand-in for Minecraft's LogUtils: only the members the mod calls.
package com.mojang.logging;

public class LogUtils {
}
