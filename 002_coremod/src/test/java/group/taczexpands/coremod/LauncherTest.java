/*
 * Checks what the launcher agent does to classes as they load. It checks which coremod
 * transformers it lists for their target name, and that those transformers leave a class's methods
 * as they were. It also checks that a test service's YES-voting transformer rewrites Transformed,
 * and that the configured mixin is applied to Mixed.
 */
package group.taczexpands.coremod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cpw.mods.modlauncher.ClassTransformer;
import cpw.mods.modlauncher.LauncherAgent;

import group.taczexpands.coremod.launchtest.IExtra;
import group.taczexpands.coremod.launchtest.Mixed;
import group.taczexpands.coremod.launchtest.Transformed;
import group.taczexpands.coremod.launchtest.mixin.MixedAccessor;

import java.io.InputStream;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

/** The stand-in launcher (the -javaagent Surefire starts) as classes load. */
class LauncherTest {
    /**
     * Names plus descriptors in declared order, so equal arrays mean the same methods in the same
     * order.
     */
    private static String[] methodNames(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        return node.methods.stream().map(m -> m.name + m.desc).toArray(String[]::new);
    }

    @Test
    void coremodServiceIsFoundAndItsTransformersTargetTheHiddenClassName() throws Exception {
        ClassTransformer launcher = LauncherAgent.transformer();
        // the coremod's target names are hidden (""), so no class that loads is theirs
        assertEquals(List.of(GunItemDataAccessorTransformer.class, AmmoItemDataAccessorTransformer.class,
                AmmoBoxItemDataAccessorTransformer.class),
                launcher.transformersFor("").stream().map(Object::getClass).toList());
        // run on a class under that name, they vote YES and match no method (no method is named "")
        byte[] bytes;
        // The bytes as stored on the class path, not what the launcher produced when it loaded
        // Mixed.
        try (InputStream in = Mixed.class.getResourceAsStream("Mixed.class")) {
            bytes = in.readAllBytes();
        }
        // Both sides go through methodNames, so only the method list is compared.
        assertArrayEquals(methodNames(bytes), methodNames(launcher.transformClass(getClass().getClassLoader(), "", bytes)));
    }

    @Test
    void aServiceTransformerRewritesTheClassItTargetsWhenItVotesYes() {
        // Had the NO-voting rewrite been applied, the word would be voted-no.
        assertEquals("transformed", Transformed.word());
    }

    @Test
    void theConfiguredMixinIsAppliedToItsTargetWhenItLoads() {
        Mixed mixed = new Mixed();
        assertEquals(60, mixed.value(3));
        // Cast through Object because Mixed does not implement IExtra in its own source.
        assertEquals("extra", ((IExtra) (Object) mixed).launchtest$extra());
        ((MixedAccessor) mixed).setSecret("told");
        assertEquals("told", ((MixedAccessor) mixed).getSecret());
        assertEquals(7, MixedAccessor.getCount());
    }
}
