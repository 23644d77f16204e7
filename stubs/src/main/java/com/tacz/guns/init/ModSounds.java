// Stand-in for the gun mod's ModSounds: only the members the mod calls.
package com.tacz.guns.init;

public class ModSounds {
}
