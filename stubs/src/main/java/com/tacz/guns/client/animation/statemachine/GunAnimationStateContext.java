// Stand-in for the gun mod's GunAnimationStateContext: the gun stack being animated and the tracks its animations run on.
package com.tacz.guns.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.api.client.animation.ObjectAnimation;
import net.minecraft.world.item.ItemStack;

public class GunAnimationStateContext {
    private final AnimationController controller;
    private ItemStack currentGunItem;
    private int nextTrack = 0;

    public GunAnimationStateContext(AnimationController controller) {
        this.controller = controller;
    }

    public ItemStack getCurrentGunItem() {
        return currentGunItem;
    }

    public void setCurrentGunItem(ItemStack currentGunItem) {
        this.currentGunItem = currentGunItem;
    }

    /** A fresh track number for the given line of tracks. */
    public int assignNewTrack(int trackLine) {
        return nextTrack++;
    }

    /** Plays the named animation once on the track, from startTime at speed until endTime (seconds). */
    public void runAnimation(String name, int track, float startTime, float speed, float endTime) {
        controller.runAnimation(track, name, ObjectAnimation.PlayType.PLAY_ONCE_STOP, startTime, speed, endTime);
    }

    public void stopAnimation(int track) {
        controller.removeAnimation(track);
    }
}
