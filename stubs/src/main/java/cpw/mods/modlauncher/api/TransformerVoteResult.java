// Stand-in for modlauncher's TransformerVoteResult.
package cpw.mods.modlauncher.api;

public enum TransformerVoteResult {
    YES, NO
}
