// Stand-in for the gun mod's EntityKineticBullet: only the members the mod calls.
package com.tacz.guns.entity;

public class EntityKineticBullet {
}
