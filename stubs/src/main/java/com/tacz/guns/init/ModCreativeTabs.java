// Stand-in for the gun mod's ModCreativeTabs: only the members the mod calls.
package com.tacz.guns.init;

public class ModCreativeTabs {
}
