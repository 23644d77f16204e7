// Stand-in for the gun mod's GunAnimationStateContext: only the members the mod calls.
package com.tacz.guns.client.animation.statemachine;

public class GunAnimationStateContext {
}
