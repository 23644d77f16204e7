// Stand-in for the gun mod's AnimationStructure: the animations of a glTF file (name and length).
package com.tacz.guns.client.resource.pojo.animation.gltf;

import java.util.List;

public class AnimationStructure {
    private final List<Animation> animations;

    public AnimationStructure(List<Animation> animations) {
        this.animations = animations;
    }

    public List<Animation> getAnimations() {
        return animations;
    }

    public static class Animation {
        private final String name;
        private final float length;

        public Animation(String name, float length) {
            this.name = name;
            this.length = length;
        }

        public String getName() {
            return name;
        }

        public float getLength() {
            return length;
        }
    }
}
