// Stand-in for the gun mod's RenderDistance: only the members the mod calls.
package com.tacz.guns.util;

public class RenderDistance {
}
