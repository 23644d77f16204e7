// Stand-in for the gun mod's Animations: only the members the mod calls.
package com.tacz.guns.api.client.animation;

import com.tacz.guns.client.model.BedrockAnimatedModel;
import com.tacz.guns.client.resource.pojo.animation.bedrock.BedrockAnimationFile;
import com.tacz.guns.client.resource.pojo.animation.gltf.AnimationStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Builds animation controllers from loaded animation files. */
public final class Animations {
    private Animations() {
    }

    public static AnimationController createControllerFromBedrock(BedrockAnimationFile file, BedrockAnimatedModel model) {
        List<ObjectAnimation> prototypes = new ArrayList<>();
        for (Map.Entry<String, BedrockAnimationFile.BedrockAnimation> entry : file.getAnimations().entrySet()) {
            // Each prototype keeps only the name and length from the file, with no keyframe
            // channels, unlike the gun mod, whose prototypes carry the channels that move the
            // model.
            prototypes.add(new ObjectAnimation(entry.getKey(), entry.getValue().getAnimationLength()));
        }
        return new AnimationController(prototypes, model);
    }

    public static AnimationController createControllerFromGltf(AnimationStructure structure, BedrockAnimatedModel model) {
        List<ObjectAnimation> prototypes = new ArrayList<>();
        for (AnimationStructure.Animation animation : structure.getAnimations()) {
            prototypes.add(new ObjectAnimation(animation.getName(), animation.getLength()));
        }
        return new AnimationController(prototypes, model);
    }
}
