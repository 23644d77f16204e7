// Stand-in for the gun mod's RenderDistance: only the members the mod calls.
package com.tacz.guns.util;

/** Remembers when a gun model was last drawn in a GUI, so that the model renderer can tell GUI frames from world frames. */
public final class RenderDistance {
    private static long guiRenderTimestamp = -1L;

    private RenderDistance() {
    }

    public static void markGuiRenderTimestamp() {
        guiRenderTimestamp = System.currentTimeMillis();
    }

    public static long getGuiRenderTimestamp() {
        return guiRenderTimestamp;
    }
}
