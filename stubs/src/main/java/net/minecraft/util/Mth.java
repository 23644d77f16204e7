// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

/**
 * Here sin and cos call Math directly; Minecraft's versions read a precomputed table, so their
 * results differ slightly.
 */
public class Mth {
    /** floor */
    public static int m_14107_(double v) {
        int i = (int) v;
        return v < i ? i - 1 : i;
    }
    /** frac */
    public static double m_14185_(double v) { return v - Math.floor(v); }
    /** sign */
    public static int m_14205_(double v) { return v == 0 ? 0 : v > 0 ? 1 : -1; }
    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
    /** lerp(float) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    /** sin */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    /** cos */
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    /** sqrt */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    /** clamp(int) */
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    /** wrapDegrees(double) */
    public static double m_14175_(double v) {
        double d = v % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    /** atan2 */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
}
