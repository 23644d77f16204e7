// Stand-in for the gun mod's IClientPlayerGunOperator: only the members the mod calls.
package com.tacz.guns.api.client.gameplay;

public class IClientPlayerGunOperator {
}
