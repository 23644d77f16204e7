// Stand-in for the gun mod's ModernKineticGunItem: only the members the mod calls.
package com.tacz.guns.item;

public class ModernKineticGunItem {
}
