// Stand-in for modlauncher's ITransformer: transforms the classes it targets when they load.
package cpw.mods.modlauncher.api;

import java.util.Set;

public interface ITransformer<T> {
    T transform(T input, ITransformerVotingContext context);

    TransformerVoteResult castVote(ITransformerVotingContext context);

    Set<Target> targets();

    record Target(String className) {
        public static Target targetClass(String className) {
            return new Target(className);
        }
    }
}
