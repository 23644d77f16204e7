// Stand-in for Minecraft's RangeArgument: an int or a float range.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.advancements.critereon.MinMaxBounds;

public interface RangeArgument<T extends MinMaxBounds<?>> extends ArgumentType<T> {
    class Ints implements RangeArgument<MinMaxBounds.Ints> {
        @Override public MinMaxBounds.Ints parse(StringReader reader) throws CommandSyntaxException { return MinMaxBounds.Ints.fromReader(reader); }
    }

    class Floats implements RangeArgument<MinMaxBounds.Doubles> {
        @Override public MinMaxBounds.Doubles parse(StringReader reader) throws CommandSyntaxException { return MinMaxBounds.Doubles.fromReader(reader); }
    }
}
