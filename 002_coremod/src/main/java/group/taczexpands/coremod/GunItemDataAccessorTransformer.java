/*
 * A ModLauncher transformer over ASM class trees that applies up to four edits to the methods of
 * one class, each chosen by names from the strings table. Every method goes through all four
 * checks in order, so one method can receive more than one edit: body replacement with a
 * forwarding call, redirection of a virtual call to a static method, turning constant ones into
 * zeros, and inserting a static hook after a call. targets, castVote and transform each compare
 * against their own table entry.
 */
package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.Set;

import net.minecraftforge.coremod.api.ASMAPI;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class GunItemDataAccessorTransformer implements ITransformer<ClassNode> {

    @Override
    public Set<Target> targets() {
        return Set.of(ITransformer.Target.targetClass(strings[0]));
    }

    @Override
    public TransformerVoteResult castVote(ITransformerVotingContext context) {
        // YES only for an exact match with strings[1]; any other class name gets NO.
        if (context.getClassName().equals(strings[1])) {
            return TransformerVoteResult.YES;
        }
        return TransformerVoteResult.NO;
    }

    @Override
    public ClassNode transform(ClassNode node, ITransformerVotingContext context) {
        // Any class other than strings[2] is handed back untouched.
        if (!context.getClassName().equals(strings[2])) {
            return node;
        }
        node.methods.forEach(methodNode -> {
            // Only the name is compared, so all overloads are rewritten; the static target in
            // strings[6] must accept two references and return an object, matching the two loads
            // and ARETURN.
            if (methodNode.name.equals(strings[3])) {
                // Replace the body with a static call taking the first two locals and return its object result
                methodNode.instructions.clear();
                InsnList insnList = new InsnList();
                insnList.add(new VarInsnNode(Opcodes.ALOAD, 0));
                insnList.add(new VarInsnNode(Opcodes.ALOAD, 1));
                insnList.add(new MethodInsnNode(Opcodes.INVOKESTATIC, strings[4], strings[5],
                        strings[6], false));
                insnList.add(new InsnNode(Opcodes.ARETURN));
                methodNode.instructions.insert(insnList);
            }
            // Methods whose name contains the strings[7] substring are skipped here, so calls
            // inside them keep their virtual dispatch.
            if (!methodNode.name.contains(strings[7])) {
                // Redirect matching virtual calls to a static replacement
                for (int i = 0; i < methodNode.instructions.size();
                                i++) {
                    AbstractInsnNode abstractInsnNode = methodNode.instructions.get(i);
                    if (abstractInsnNode.getOpcode() != Opcodes.INVOKEVIRTUAL)
                        continue;
                    MethodInsnNode methodInsnNode = (MethodInsnNode) abstractInsnNode;
                    // A call matches only when owner, name and descriptor all agree;
                    // ASMAPI.mapMethod converts the name in strings[9] to the one used at run
                    // time, so the comparison works under either naming.
                    if (methodInsnNode.owner.equals(strings[8]) &&
                                    methodInsnNode.name.equals(ASMAPI.mapMethod(strings[9])) &&
                                    methodInsnNode.desc.equals(strings[10])) {
                        MethodInsnNode staticCall = new MethodInsnNode(Opcodes.INVOKESTATIC,
                                        strings[11], strings[12], strings[13],
                                        false);
                        // set swaps one node for one, keeping the list size and loop index in
                        // step; the static descriptor must take the receiver first, then the
                        // original arguments, and return the same type, or the operand stack no
                        // longer lines up.
                        methodNode.instructions.set(abstractInsnNode, staticCall);
                    }
                }
            }
            if (methodNode.name.equals(strings[14])) {
                // Turn every constant true into false
                for (int j = 0; j < methodNode.instructions.size(); j++) {
                    AbstractInsnNode abstractInsnNode = methodNode.instructions.get(j);
                    // ICONST_1 also encodes the int 1, so besides return true becoming return
                    // false, a return 1 becomes return 0.
                    if (abstractInsnNode.getOpcode() == Opcodes.ICONST_1) {
                        methodNode.instructions.set(abstractInsnNode, new InsnNode(Opcodes.ICONST_0));
                    }
                }
            }
            if (methodNode.name.equals(strings[15])) {
                for (int i = 0; i < methodNode.instructions.size();
                                i++) {
                    AbstractInsnNode abstractInsnNode = methodNode.instructions.get(i);
                    if (abstractInsnNode.getOpcode() != Opcodes.INVOKEVIRTUAL)
                        continue;
                    MethodInsnNode methodInsnNode = (MethodInsnNode) abstractInsnNode;
                    // Same three-part match as the redirect pass, with its own owner, mapped name
                    // and descriptor.
                    if (methodInsnNode.owner.equals(strings[16]) &&
                                    methodInsnNode.name.equals(ASMAPI.mapMethod(strings[17])) &&
                                    methodInsnNode.desc.equals(strings[18])) {
                        // Insert a static hook with the first four locals after the instruction following the call
                        InsnList insnList = new InsnList();
                        insnList.add(new VarInsnNode(Opcodes.ALOAD, 0));
                        insnList.add(new VarInsnNode(Opcodes.ALOAD, 1));
                        insnList.add(new VarInsnNode(Opcodes.ALOAD, 2));
                        insnList.add(new VarInsnNode(Opcodes.ALOAD, 3));
                        insnList.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                                        strings[19], strings[20],
                                        strings[21], false));
                        // The hook goes after get(i + 1), the node following the call, so that
                        // node runs first; a match on the last instruction makes get throw. The
                        // inserted loads and static call are not INVOKEVIRTUAL, so the loop passes
                        // over them, and the hook in strings[21] must take four references.
                        methodNode.instructions.insert(methodNode.instructions
                                        .get(i + 1), insnList);
                    }
                }
            }
        });
        return node;
    }

    /**
     * Names for all four edits, filled once by the static initializer before any method runs;
     * indices 0 to 21 are read, grouped by edit.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[] { TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }), TACZExpandsPlugin.ModLocator.N("", new long[]{ }) };
    }

}
