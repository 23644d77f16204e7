// Stand-in for Forge's ModLoader: finds every META-INF/mods.toml on the class path, constructs each mod's @Mod class and posts the loading events on its mod bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final String MOD_DESC = "L" + Mod.class.getName().replace('.', '/') + ";";
    private static boolean loaded;

    /** Loads the mods once per process: construction, registration, common setup. */
    public static synchronized List<ModContainer> loadMods(ClassLoader classLoader) {
        if (loaded) return ModList.get().getMods();
        loaded = true;
        List<ModContainer> containers = new ArrayList<>();
        try {
            // Mods are found only as META-INF/mods.toml resources of the given class loader,
            // whereas Forge locates mod files through its mod locators.
            Enumeration<URL> tomls = classLoader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Path root = rootOf(url);
                ModFileInfo file;
                try (InputStream in = url.openStream()) {
                    file = new ModFileInfo(root, in);
                }
                for (IModInfo info : file.getMods()) {
                    ModContainer container = new ModContainer(info);
                    ModList.get().addContainer(container);
                    containers.add(container);
                    construct(container, findModClass(root, info.getModId()), classLoader);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The events reach each mod bus one mod after another on this thread, whereas Forge
        // dispatches these stages to mods in parallel.
        postOnEach(containers, RegisterEvent::new);
        postOnEach(containers, () -> new EntityAttributeCreationEvent(ForgeHooks.modifiableAttributes()));
        for (ModContainer container : containers) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            post(container, setup);
            // Enqueued work runs right after each mod's setup event, not after all mods have
            // handled the event as in Forge.
            setup.runEnqueuedWork();
        }
        return containers;
    }

    private static void construct(ModContainer container, String className, ClassLoader classLoader) {
        // Failures are thrown at once and end loading, where Forge collects the errors of all mods
        // before failing.
        if (className == null) {
            throw new IllegalStateException("No @Mod(\"" + container.getModId() + "\") class in " + container.getModInfo().getOwningFile().getFile().getFilePath());
        }
        ModLoadingContext.get().setActiveContainer(container);
        try {
            Class<?> modClass = Class.forName(className, true, classLoader);
            container.setMod(modClass.getDeclaredConstructor().newInstance());
            container.getEventBus().post(new FMLConstructModEvent());
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    private static void postOnEach(List<ModContainer> containers, Supplier<? extends Event> event) {
        for (ModContainer container : containers) post(container, event.get());
    }

    private static void post(ModContainer container, Event event) {
        ModLoadingContext.get().setActiveContainer(container);
        try {
            container.getEventBus().post(event);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    /** The class folder or jar that holds META-INF/mods.toml. */
    private static Path rootOf(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                return Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            return Paths.get(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** The class in the mod file whose @Mod value is the mod id, read from the class files without loading them. */
    private static String findModClass(Path root, String modId) throws IOException {
        if (Files.isDirectory(root)) return findModClassUnder(root, modId);
        try (FileSystem jar = FileSystems.newFileSystem(root)) {
            return findModClassUnder(jar.getPath("/"), modId);
        }
    }

    private static String findModClassUnder(Path dir, String modId) throws IOException {
        List<Path> classFiles;
        try (Stream<Path> walk = Files.walk(dir)) {
            classFiles = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path classFile : classFiles) {
            String[] found = new String[2];
            new ClassReader(Files.readAllBytes(classFile)).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    found[0] = name.replace('/', '.');
                }

                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(MOD_DESC)) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if (name.equals("value")) found[1] = (String) value;
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            if (modId.equals(found[1])) return found[0];
        }
        return null;
    }
}
