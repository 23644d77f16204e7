/*
 * Offers two transformers aimed at Transformed. Each replaces every string constant plain in the
 * class's methods with its own word. One votes NO and one votes YES, so the vote decides which
 * word the class ends up with.
 */
package group.taczexpands.coremod.launchtest;

import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;

/** A transformation service of the test class path: rewrites Transformed's "plain" where its transformer votes YES. */
public class LoadedTransformationService implements ITransformationService {
    @Override
    public String name() {
        return "launchtest";
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List<ITransformer> transformers() {
        return List.of(new Rewrite("voted-no", TransformerVoteResult.NO),
                new Rewrite("transformed", TransformerVoteResult.YES));
    }

    private record Rewrite(String word, TransformerVoteResult vote) implements ITransformer<ClassNode> {
        @Override
        public ClassNode transform(ClassNode node, ITransformerVotingContext context) {
            for (MethodNode method : node.methods) {
                for (AbstractInsnNode insn : method.instructions) {
                    // cst may hold any kind of constant; calling equals on the string literal
                    // skips non-strings without a cast.
                    if (insn instanceof LdcInsnNode ldc && "plain".equals(ldc.cst)) {
                        ldc.cst = word;
                    }
                }
            }
            // The node is changed in place and handed back.
            return node;
        }

        @Override
        public TransformerVoteResult castVote(ITransformerVotingContext context) {
            // The vote is fixed per instance and does not depend on the class being voted on.
            return vote;
        }

        @Override
        public Set<Target> targets() {
            // by name: the class must not load before the launcher transforms it
            return Set.of(Target.targetClass("group/taczexpands/coremod/launchtest/Transformed"));
        }
    }
}
