// Stand-in for the gun mod's FireMode: only the members the mod calls.
package com.tacz.guns.api.item.gun;

public class FireMode {
}
