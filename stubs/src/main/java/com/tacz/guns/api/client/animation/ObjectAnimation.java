// Stand-in for the gun mod's ObjectAnimation: one named animation and how long it runs.
package com.tacz.guns.api.client.animation;

public class ObjectAnimation {
    private final String name;
    private final float maxEndTimeS;

    public ObjectAnimation(String name, float maxEndTimeS) {
        this.name = name;
        this.maxEndTimeS = maxEndTimeS;
    }

    public String getName() {
        return name;
    }

    public float getMaxEndTimeS() {
        return maxEndTimeS;
    }

    public enum PlayType {
        PLAY_ONCE_HOLD,
        PLAY_ONCE_STOP,
        LOOP
    }
}
