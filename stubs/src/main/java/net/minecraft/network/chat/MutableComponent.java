// Stand-in for Minecraft's MutableComponent: a component parts can be appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    @Override public List<Component> m_7360_() { return siblings; }

    /** The translation key, or null for literal text. */
    public String getKey() { return key; }

    /** The translation arguments. */
    public Object[] getArgs() { return args; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : format(key));
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    private String format(String pattern) {
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0, last = 0;
        while (m.find()) {
            sb.append(pattern, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) {
                sb.append('%');
                continue;
            }
            // Any letter is treated as %s, and an index with no argument adds nothing. Minecraft
            // accepts only %s and %%, and otherwise shows the bare translation key.
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                Object arg = args[index];
                sb.append(arg instanceof Component ? ((Component) arg).getString() : String.valueOf(arg));
            }
        }
        return sb.append(pattern.substring(last)).toString();
    }

    @Override
    public String toString() {
        String own = key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return siblings.isEmpty() ? own : own + siblings;
    }
}
