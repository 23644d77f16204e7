// Stand-in for the gun mod's IAmmoBox: only the members the mod calls.
package com.tacz.guns.api.item;

public class IAmmoBox {
}
