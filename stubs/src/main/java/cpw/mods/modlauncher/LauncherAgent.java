// Stand-in for modlauncher's Launcher: a Java agent that transforms classes (transformers, mixins) as they load.
package cpw.mods.modlauncher;

import cpw.mods.modlauncher.mixin.MixinLauncherService;

import java.lang.instrument.Instrumentation;

public final class LauncherAgent {
    private static ClassTransformer transformer;

    private LauncherAgent() {
    }

    /** The agent's argument names the mixin side (CLIENT or SERVER); CLIENT when none is given. */
    public static void premain(String side, Instrumentation instrumentation) throws Exception {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        transformer = new ClassTransformer(loader,
                MixinLauncherService.start(side == null || side.isEmpty() ? "CLIENT" : side, loader));
        instrumentation.addTransformer(transformer);
    }

    /** The running agent's transformer, or null when the JVM was started without the agent. */
    public static ClassTransformer transformer() {
        return transformer;
    }
}
