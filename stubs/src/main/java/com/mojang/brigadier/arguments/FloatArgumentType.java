// Stand-in for brigadier's FloatArgumentType: one float.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private FloatArgumentType() {}

    public static FloatArgumentType floatArg() { return new FloatArgumentType(); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    /**
     * Unlike brigadier, accepts numerals past the float range as infinity.
     */
    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException { return reader.readFloat(); }
}
