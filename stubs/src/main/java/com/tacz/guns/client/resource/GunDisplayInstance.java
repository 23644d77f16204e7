// Stand-in for the gun mod's GunDisplayInstance: a gun's client display, its model and animation state machine.
package com.tacz.guns.client.resource;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateMachine;
import com.tacz.guns.client.model.BedrockAnimatedModel;

public class GunDisplayInstance {
    private final BedrockAnimatedModel model;
    private final GunAnimationStateMachine animationStateMachine;

    public GunDisplayInstance(BedrockAnimatedModel model, GunAnimationStateMachine animationStateMachine) {
        this.model = model;
        this.animationStateMachine = animationStateMachine;
    }

    public BedrockAnimatedModel getGunModel() {
        return model;
    }

    public GunAnimationStateMachine getAnimationStateMachine() {
        return animationStateMachine;
    }
}
