// Stand-in for Minecraft's StringTag: one string, printed quoted.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    /**
     * A null string is accepted here; Minecraft's constructor rejects it with a
     * NullPointerException.
     */
    private StringTag(String data) { this.data = data; }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return data; }
    @Override public String toString() { return quoteAndEscape(data); }
    @Override public boolean equals(Object o) { return o instanceof StringTag && data.equals(((StringTag) o).data); }
    @Override public int hashCode() { return data.hashCode(); }

    public static String quoteAndEscape(String text) {
        StringBuilder sb = new StringBuilder(" ");
        char quote = 0;
        for (char c : text.toCharArray()) {
            if (c == '\\') sb.append('\\');
            else if (c == '"' || c == '\'') {
                if (quote == 0) quote = c == '"' ? '\'' : '"';
                if (quote == c) sb.append('\\');
            }
            sb.append(c);
        }
        if (quote == 0) quote = '"';
        sb.setCharAt(0, quote);
        return sb.append(quote).toString();
    }
}
