// Stand-in for Minecraft's Axis: only the members the mod calls.
package com.mojang.math;

public class Axis {
}
