// Stand-in for the gun mod's AnimationController: runs named animation prototypes on numbered tracks over time.
package com.tacz.guns.api.client.animation;

import com.tacz.guns.client.model.BedrockAnimatedModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnimationController {
    private final Map<String, ObjectAnimation> prototypes = new LinkedHashMap<>();
    private final Map<Integer, RunningAnimation> tracks = new HashMap<>();
    private final BedrockAnimatedModel model;
    private long lastUpdateNanos = -1L;

    public AnimationController(List<ObjectAnimation> prototypes, BedrockAnimatedModel model) {
        for (ObjectAnimation prototype : prototypes) {
            this.prototypes.put(prototype.getName(), prototype);
        }
        this.model = model;
    }

    public BedrockAnimatedModel getModel() {
        return model;
    }

    public boolean containPrototype(String name) {
        return prototypes.containsKey(name);
    }

    /** Starts the named prototype on the track, replacing what the track ran; unknown names are ignored. */
    public void runAnimation(int track, String name, ObjectAnimation.PlayType playType, float transitionTimeS) {
        runAnimation(track, name, playType, 0f, 1f, -1f);
    }

    /** Starts the named prototype on the track from startTimeS at the given speed, ending at endTimeS (negative: its own end). */
    public void runAnimation(int track, String name, ObjectAnimation.PlayType playType, float startTimeS, float speed, float endTimeS) {
        ObjectAnimation prototype = prototypes.get(name);
        if (prototype == null) {
            return;
        }
        float end = endTimeS < 0 ? prototype.getMaxEndTimeS() : endTimeS;
        tracks.put(track, new RunningAnimation(prototype, playType, startTimeS, speed, end));
    }

    public void removeAnimation(int track) {
        tracks.remove(track);
    }

    /** The animation running on the track, or null. */
    public RunningAnimation getAnimation(int track) {
        return tracks.get(track);
    }

    public Map<Integer, RunningAnimation> getTracks() {
        return Collections.unmodifiableMap(tracks);
    }

    /** Advances every track by the time since the last update; played-once animations end or hold at their end. */
    public void update() {
        long now = System.nanoTime();
        float delta = lastUpdateNanos < 0 ? 0f : (now - lastUpdateNanos) / 1.0e9f;
        lastUpdateNanos = now;
        tracks.values().removeIf(running -> running.advance(delta));
    }

    public static final class RunningAnimation {
        private final ObjectAnimation animation;
        private final ObjectAnimation.PlayType playType;
        private final float speed;
        private final float startTimeS;
        private final float endTimeS;
        private float timeS;

        RunningAnimation(ObjectAnimation animation, ObjectAnimation.PlayType playType, float startTimeS, float speed, float endTimeS) {
            this.animation = animation;
            this.playType = playType;
            this.startTimeS = startTimeS;
            this.speed = speed;
            this.endTimeS = endTimeS;
            this.timeS = startTimeS;
        }

        /** Returns true when the animation is over and leaves its track. */
        boolean advance(float deltaS) {
            timeS += deltaS * speed;
            if (timeS < endTimeS) {
                return false;
            }
            switch (playType) {
                case LOOP -> {
                    float length = endTimeS - startTimeS;
                    timeS = length > 0 ? startTimeS + (timeS - startTimeS) % length : startTimeS;
                    return false;
                }
                case PLAY_ONCE_HOLD -> {
                    timeS = endTimeS;
                    return false;
                }
                default -> {
                    return true;
                }
            }
        }

        public String getName() {
            return animation.getName();
        }

        public ObjectAnimation.PlayType getPlayType() {
            return playType;
        }

        public float getTimeS() {
            return timeS;
        }
    }
}
