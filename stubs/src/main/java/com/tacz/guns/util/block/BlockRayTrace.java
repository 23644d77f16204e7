// Stand-in for the gun mod's BlockRayTrace: only the members the mod calls.
package com.tacz.guns.util.block;

public class BlockRayTrace {
}
