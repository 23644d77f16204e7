// Stand-in for the gun mod's BedrockAnimationFile: a Bedrock animation file, filled by Gson.
package com.tacz.guns.client.resource.pojo.animation.bedrock;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BedrockAnimationFile {
    @SerializedName("format_version")
    private String formatVersion;
    @SerializedName("animations")
    private Map<String, BedrockAnimation> animations = Map.of();

    public String getFormatVersion() {
        return formatVersion;
    }

    public Map<String, BedrockAnimation> getAnimations() {
        return animations;
    }

    public static class BedrockAnimation {
        @SerializedName("animation_length")
        private float animationLength;
        @SerializedName("loop")
        private boolean loop;

        public float getAnimationLength() {
            return animationLength;
        }

        public boolean isLoop() {
            return loop;
        }
    }
}
