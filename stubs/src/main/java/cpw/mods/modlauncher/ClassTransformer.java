// Stand-in for modlauncher's ClassTransformer: runs the targeting transformers, then the mixins, on each loading class.
package cpw.mods.modlauncher;

import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Unlike modlauncher's ClassTransformer, which its own transforming class loader calls, this is a
 * JVM agent hook that sees every class the JVM defines, so transform filters loaders and packages
 * itself.
 */
public final class ClassTransformer implements ClassFileTransformer {
    /** Packages of the JDK and of the launcher's own machinery, which nothing transforms. */
    private static final String[] EXCLUDED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/objectweb/asm/",
            "org/spongepowered/", "cpw/mods/modlauncher/"};

    private final Map<String, List<ITransformer<ClassNode>>> byTarget = new HashMap<>();
    private final IMixinTransformer mixins;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ClassTransformer(ClassLoader loader, IMixinTransformer mixins) {
        this.mixins = mixins;
        Iterator<ITransformationService> services = ServiceLoader.load(ITransformationService.class, loader).iterator();
        while (services.hasNext()) {
            ITransformationService service;
            try {
                service = services.next();
            } catch (ServiceConfigurationError | LinkageError e) {
                // a provider written for the real modlauncher (sponge-mixin ships one) that the stand-in cannot load
                continue;
            }
            for (ITransformer transformer : service.transformers()) {
                // Each target is read as a class target; modlauncher's Target can also name a
                // method or a field of the class.
                for (Object target : transformer.targets()) {
                    String name = ((ITransformer.Target) target).className().replace('/', '.');
                    byTarget.computeIfAbsent(name, k -> new ArrayList<>()).add(transformer);
                }
            }
        }
    }

    /** The transformers that target the class of this binary name ("a.b.C"). */
    public List<ITransformer<ClassNode>> transformersFor(String className) {
        return byTarget.getOrDefault(className, List.of());
    }

    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (loader == null || internalName == null || redefined != null) {
            return null;
        }
        for (String prefix : EXCLUDED) {
            if (internalName.startsWith(prefix)) {
                return null;
            }
        }
        String name = internalName.replace('/', '.');
        try {
            byte[] out = transformClass(loader, name, bytes);
            if (mixins != null) {
                out = mixins.transformClassBytes(name, name, out);
            }
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // an exception thrown from here would be dropped silently by the JVM, which loads the class unchanged
            System.err.println("[launcher] transforming " + name + " failed; it loads unchanged");
            t.printStackTrace();
            return null;
        }
    }

    /** Runs the transformers that target the class and vote YES on it, in service order. */
    public byte[] transformClass(ClassLoader loader, String name, byte[] bytes) {
        ITransformerVotingContext context = () -> name;
        List<ITransformer<ClassNode>> voted = new ArrayList<>();
        for (ITransformer<ClassNode> transformer : transformersFor(name)) {
            // Only a YES vote selects a transformer; modlauncher's vote result also has DEFER and
            // REJECT outcomes.
            if (transformer.castVote(context) == TransformerVoteResult.YES) {
                voted.add(transformer);
            }
        }
        if (voted.isEmpty()) {
            return bytes;
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        for (ITransformer<ClassNode> transformer : voted) {
            node = transformer.transform(node, context);
        }
        ClassWriter writer = new ResourceClassWriter(loader);
        node.accept(writer);
        return writer.toByteArray();
    }

    /** Computes frames with super classes read from the class files, so that no class loads while one is defined. */
    private static final class ResourceClassWriter extends ClassWriter {
        private final ClassLoader loader;

        ResourceClassWriter(ClassLoader loader) {
            super(COMPUTE_FRAMES | COMPUTE_MAXS);
            this.loader = loader;
        }

        /**
         * ASM's own getCommonSuperClass loads both classes; here the super classes are read from
         * class files, and a class file the loader cannot find ends its chain, so the answer falls
         * back to java/lang/Object rather than ASM's TypeNotPresentException.
         */
        @Override
        protected String getCommonSuperClass(String type1, String type2) {
            List<String> supers = new ArrayList<>();
            for (String type = type1; type != null; type = superName(type)) {
                if (isInterface(type)) {
                    return "java/lang/Object";
                }
                supers.add(type);
            }
            for (String type = type2; type != null; type = superName(type)) {
                if (isInterface(type)) {
                    return "java/lang/Object";
                }
                if (supers.contains(type)) {
                    return type;
                }
            }
            return "java/lang/Object";
        }

        private boolean isInterface(String type) {
            ClassReader reader = read(type);
            return reader != null && (reader.getAccess() & Opcodes.ACC_INTERFACE) != 0;
        }

        private String superName(String type) {
            ClassReader reader = read(type);
            return reader == null ? null : reader.getSuperName();
        }

        private ClassReader read(String type) {
            try (InputStream in = loader.getResourceAsStream(type + ".class")) {
                return in == null ? null : new ClassReader(in);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
