// Stand-in for Minecraft's EndTag: the empty tag.
package net.minecraft.nbt;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public byte m_7060_() { return TAG_END; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return "END"; }
}
