// Stand-in for the gun mod's ShootResult: why a shot was or was not fired.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS,
    NOT_GUN,
    NO_AMMO,
    COOL_DOWN,
    IS_RELOADING,
    FORGE_EVENT_CANCEL
}
