// Stand-in for the gun mod's ObjectAnimation: only the members the mod calls.
package com.tacz.guns.api.client.animation;

public class ObjectAnimation {
}
