// Stand-in for Minecraft's MinMaxBounds: a range with optional ends, as "1..5", "..5", "3.." or "4".
package net.minecraft.advancements.critereon;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads and matches ranges as the game does, except that, unlike the game, no check keeps the
 * minimum at or below the maximum: a text such as "5..1" is accepted here, and then no value can
 * match it.
 */
public abstract class MinMaxBounds<T extends Number> {
    protected final T min;
    protected final T max;

    protected MinMaxBounds(T min, T max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Reads "a..b" with either end left out; the parse function reads one end. Unlike the game, an empty text is
     * read as the unbounded range: the mod's hidden example ranges are empty here, and the classes holding them must load.
     */
    protected static <T extends Number> Number[] read(StringReader reader, Parse<T> parse) throws CommandSyntaxException {
        if (!reader.canRead()) return new Number[] {null, null};
        int start = reader.getCursor();
        T lo = readEnd(reader, parse), hi;
        if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.') {
            reader.skip();
            reader.skip();
            hi = readEnd(reader, parse);
            if (lo == null && hi == null) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Expected value or range of values", reader.getString(), start);
            }
        } else {
            hi = lo;
        }
        if (lo == null && hi == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Expected value or range of values", reader.getString(), start);
        }
        return new Number[] {lo, hi};
    }

    private static <T extends Number> T readEnd(StringReader reader, Parse<T> parse) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '-' || reader.peek() == '.' && !(reader.canRead(2) && reader.peek(1) == '.'))) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.isEmpty()) return null;
        try {
            return parse.apply(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid number '" + text + "'", reader.getString(), start);
        }
    }

    protected interface Parse<T> {
        T apply(String text);
    }

    public static class Ints extends MinMaxBounds<Integer> {
        public Ints(Integer min, Integer max) { super(min, max); }

        public static Ints fromReader(StringReader reader) throws CommandSyntaxException {
            Number[] ends = read(reader, Integer::parseInt);
            return new Ints((Integer) ends[0], (Integer) ends[1]);
        }

        /** matches */
        public boolean m_55390_(int value) { return (min == null || min <= value) && (max == null || max >= value); }
    }

    public static class Doubles extends MinMaxBounds<Double> {
        public Doubles(Double min, Double max) { super(min, max); }

        public static Doubles fromReader(StringReader reader) throws CommandSyntaxException {
            Number[] ends = read(reader, Double::parseDouble);
            return new Doubles((Double) ends[0], (Double) ends[1]);
        }

        /** matches */
        public boolean m_154810_(double value) { return (min == null || min <= value) && (max == null || max >= value); }
    }
}
