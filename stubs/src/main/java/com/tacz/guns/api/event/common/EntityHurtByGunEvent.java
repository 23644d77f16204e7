// Stand-in for the gun mod's EntityHurtByGunEvent: only the members the mod calls.
package com.tacz.guns.api.event.common;

public class EntityHurtByGunEvent {
}
