// Stand-in for Minecraft's Lighting: which item lighting the renderer is set up for; nothing is lit.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private static boolean flatItems = false;

    private Lighting() {
    }

    /** setupForFlatItems */
    public static void m_84930_() {
        flatItems = true;
    }

    /** setupFor3DItems */
    public static void m_84931_() {
        flatItems = false;
    }

    public static boolean isFlatItems() {
        return flatItems;
    }
}
