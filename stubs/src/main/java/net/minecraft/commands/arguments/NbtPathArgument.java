// Stand-in for Minecraft's NbtPathArgument: a path such as a.b[0]."c d"[] into NBT.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class NbtPathArgument implements ArgumentType<NbtPathArgument.NbtPath> {
    private NbtPathArgument() {}

    /** nbtPath */
    public static NbtPathArgument m_99487_() { return new NbtPathArgument(); }

    @Override
    public NbtPath parse(StringReader reader) throws CommandSyntaxException {
        List<Object> nodes = new ArrayList<>();
        boolean first = true;
        while (reader.canRead() && reader.peek() != ' ') {
            char c = reader.peek();
            if (c == '[') {
                reader.skip();
                if (reader.canRead() && reader.peek() == ']') {
                    nodes.add(ALL);
                } else {
                    int start = reader.getCursor();
                    while (reader.canRead() && reader.peek() != ']') reader.skip();
                    try {
                        nodes.add(Integer.parseInt(reader.getString().substring(start, reader.getCursor()).trim()));
                    } catch (NumberFormatException e) {
                        throw sneaky(new CommandSyntaxException("Invalid NBT path element", reader.getString(), start));
                    }
                }
                if (!reader.canRead()) throw sneaky(new CommandSyntaxException("Invalid NBT path element", reader.getString(), reader.getCursor()));
                reader.skip();
            } else {
                if (!first) {
                    if (c != '.') throw sneaky(new CommandSyntaxException("Invalid NBT path element", reader.getString(), reader.getCursor()));
                    reader.skip();
                }
                // A '{' ends a key and nothing reads it afterwards, so compound filters such as
                // a{b:1} or [{b:1}] fail to parse here; Minecraft accepts them.
                nodes.add(readKey(reader));
            }
            first = false;
        }
        if (nodes.isEmpty()) throw sneaky(new CommandSyntaxException("Invalid NBT path element", reader.getString(), reader.getCursor()));
        return new NbtPath(nodes);
    }

    private static final Object ALL = new Object();

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable e) throws E { throw (E) e; }

    private static String readKey(StringReader reader) {
        if (reader.canRead() && StringReader.isQuotedStringStart(reader.peek())) {
            try {
                return reader.readQuotedString();
            } catch (Exception e) {
                throw sneaky(e);
            }
        }
        int start = reader.getCursor();
        while (reader.canRead() && " \"'[].{}".indexOf(reader.peek()) < 0) reader.skip();
        if (reader.getCursor() == start) throw sneaky(new CommandSyntaxException("Invalid NBT path element", reader.getString(), start));
        return reader.getString().substring(start, reader.getCursor());
    }

    public static class NbtPath {
        private final List<Object> nodes;

        NbtPath(List<Object> nodes) { this.nodes = nodes; }

        /** get: every tag the path reaches (none if it reaches nothing) */
        public List<Tag> m_99638_(Tag root) throws CommandSyntaxException {
            List<Tag> current = new ArrayList<>(List.of(root));
            for (Object node : nodes) {
                List<Tag> next = new ArrayList<>();
                for (Tag tag : current) {
                    if (node instanceof String && tag instanceof CompoundTag) {
                        Tag child = ((CompoundTag) tag).m_128423_((String) node);
                        if (child != null) next.add(child);
                    } else if (node instanceof Integer && tag instanceof ListTag) {
                        ListTag list = (ListTag) tag;
                        int i = (Integer) node < 0 ? list.size() + (Integer) node : (Integer) node;
                        if (i >= 0 && i < list.size()) next.add(list.get(i));
                    } else if (node == ALL && tag instanceof ListTag) {
                        next.addAll((ListTag) tag);
                    }
                }
                current = next;
            }
            // When the path reaches nothing, an empty list comes back here, whereas Minecraft's
            // get throws a nothing-found syntax error.
            return current;
        }
    }
}
