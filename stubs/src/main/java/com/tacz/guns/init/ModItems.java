// Stand-in for the gun mod's ModItems: only the members the mod calls.
package com.tacz.guns.init;

public class ModItems {
}
