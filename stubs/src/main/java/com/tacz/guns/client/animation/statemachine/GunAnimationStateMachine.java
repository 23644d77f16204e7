// Stand-in for the gun mod's GunAnimationStateMachine: takes trigger inputs and plays the animation named by each.
package com.tacz.guns.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GunAnimationStateMachine {
    /** The track the triggered animations play on. */
    private static final int MAIN_TRACK = 0;

    private final AnimationController animationController;
    private final GunAnimationStateContext context;
    private final List<String> triggered = new ArrayList<>();

    public GunAnimationStateMachine(AnimationController animationController) {
        this.animationController = animationController;
        this.context = new GunAnimationStateContext(animationController);
        context.assignNewTrack(MAIN_TRACK);
    }

    public AnimationController getAnimationController() {
        return animationController;
    }

    public GunAnimationStateContext getContext() {
        return context;
    }

    /** Takes an input; the context plays the animation of that name, if any, once on the main track. */
    public void trigger(String input) {
        triggered.add(input);
        context.runAnimation(input, MAIN_TRACK, 0f, 1f, -1f);
    }

    public List<String> getTriggered() {
        return Collections.unmodifiableList(triggered);
    }
}
