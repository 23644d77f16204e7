// Stand-in for the gun mod's BulletData: only the members the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public class BulletData {
}
