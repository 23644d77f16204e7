// Stand-in for modlauncher's Launcher: a Java agent that transforms classes (transformers, mixins) as they load.
package cpw.mods.modlauncher;

import cpw.mods.modlauncher.mixin.MixinLauncherService;

import java.lang.instrument.Instrumentation;

public final class LauncherAgent {
    private static ClassTransformer transformer;
    private static String side;

    private LauncherAgent() {
    }

    /** The agent's argument names the mixin side (CLIENT or SERVER); CLIENT when none is given. */
    public static void premain(String side, Instrumentation instrumentation) throws Exception {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        LauncherAgent.side = side == null || side.isEmpty() ? "CLIENT" : side;
        transformer = new ClassTransformer(loader, MixinLauncherService.start(LauncherAgent.side, loader));
        instrumentation.addTransformer(transformer);
    }

    /** The side the agent was started for (CLIENT or SERVER), or null when the JVM was started without the agent. */
    public static String side() {
        return side;
    }

    /** The running agent's transformer, or null when the JVM was started without the agent. */
    public static ClassTransformer transformer() {
        return transformer;
    }
}
