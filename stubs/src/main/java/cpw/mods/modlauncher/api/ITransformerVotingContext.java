// Stand-in for modlauncher's ITransformerVotingContext: the class being transformed.
package cpw.mods.modlauncher.api;

public interface ITransformerVotingContext {
    String getClassName();
}
