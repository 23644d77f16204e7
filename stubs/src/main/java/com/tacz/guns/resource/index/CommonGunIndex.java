// Stand-in for the gun mod's CommonGunIndex: only the members the mod calls.
package com.tacz.guns.resource.index;

public class CommonGunIndex {
}
