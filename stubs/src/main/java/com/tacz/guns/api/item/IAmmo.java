// Stand-in for the gun mod's IAmmo: only the members the mod calls.
package com.tacz.guns.api.item;

public class IAmmo {
}
