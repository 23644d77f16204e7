// Stand-in for the gun mod's ModBlocks: only the members the mod calls.
package com.tacz.guns.init;

public class ModBlocks {
}
