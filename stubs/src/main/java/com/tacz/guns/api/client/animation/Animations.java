// Stand-in for the gun mod's Animations: only the members the mod calls.
package com.tacz.guns.api.client.animation;

public class Animations {
}
