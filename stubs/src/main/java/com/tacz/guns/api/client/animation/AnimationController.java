// Stand-in for the gun mod's AnimationController: only the members the mod calls.
package com.tacz.guns.api.client.animation;

public class AnimationController {
}
