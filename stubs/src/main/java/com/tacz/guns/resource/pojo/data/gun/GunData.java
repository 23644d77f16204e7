// Stand-in for the gun mod's GunData: only the members the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public class GunData {
}
