/*
 * A ModLauncher transformer over ASM class trees that rewrites one named method so its whole body
 * forwards to a static method and returns that method's int result. targets names the class to
 * hand in, castVote agrees only for one class name, and transform edits only when the context
 * names another; every class, method and descriptor name comes from the strings table.
 */
package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AmmoBoxItemDataAccessorTransformer implements ITransformer<ClassNode> {

    @Override
    public TransformerVoteResult castVote(ITransformerVotingContext context) {
        // YES only for an exact, case-sensitive match with strings[1]; any other class name gets
        // NO.
        if (context.getClassName().equals(strings[1])) {
            return TransformerVoteResult.YES;
        }
        return TransformerVoteResult.NO;
    }

    @Override
    public Set<Target> targets() {
        return Set.of(ITransformer.Target.targetClass(strings[0]));
    }

    @Override
    public ClassNode transform(ClassNode node, ITransformerVotingContext context) {
        // Any class other than strings[2] is handed back untouched.
        if (!context.getClassName().equals(strings[2])) {
            return node;
        }

        node.methods.forEach(methodNode -> {
            // Only the name is compared, so every overload with this name is rewritten; the static
            // target's descriptor in strings[6] must take three references and return int to match
            // the slots loaded below.
            if (methodNode.name.equals(strings[3])) {
                // Replace the body with a static call taking the first three locals and return its int result
                methodNode.instructions.clear();
                InsnList insnList = new InsnList();
                insnList.add(new VarInsnNode(Opcodes.ALOAD, 0));
                insnList.add(new VarInsnNode(Opcodes.ALOAD, 1));
                insnList.add(new VarInsnNode(Opcodes.ALOAD, 2));
                insnList.add(new MethodInsnNode(Opcodes.INVOKESTATIC, strings[4], strings[5],
                        strings[6], false));
                insnList.add(new InsnNode(Opcodes.IRETURN));
                methodNode.instructions.insert(insnList);
            }
        });
        return node;
    }

    /**
     * Names used by all three methods, filled once by the static initializer before any of them
     * can run; indices 0 to 6 are read.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[] { TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }) };
    }

}
