// Stand-in for the gun mod's LocalPlayerReload: only the members the mod calls.
package com.tacz.guns.client.gameplay;

public class LocalPlayerReload {
}
