/*
 * Implements an EvalEx function that reads an NBT value from an entity. Its two parameters are a
 * target type name and an NBT path. The type name is matched without regard to case against the
 * EntityKind constants. The entity for that kind is resolved from the expression, and a compound
 * tag is taken from it through m_21205_ and m_41784_. The path is evaluated against that tag, and
 * exactly one match is converted to an EvaluationValue; every other outcome throws.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.functions.FunctionParameters;
import com.ezylang.evalex.parser.Token;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

import net.minecraft.commands.arguments.NbtPathArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Both parameters are eager, so evaluate receives them already evaluated, in this order, in
 * parameterValues.
 */
@FunctionParameters({
   @FunctionParameter(
      name = "targetType",
      isLazy = false
   ), @FunctionParameter(
      name = "path",
      isLazy = false
   )
})
public final class EntityNbtFunction extends AbstractFunction {
   public static final EntityNbtFunction INSTANCE;
   private static String[] STRINGS;

   static {
      // STRINGS is filled before INSTANCE exists, so the messages evaluate throws with are set
      // before any call can reach them.
      initStrings();
      INSTANCE = new EntityNbtFunction();
   }

   private static void initStrings() {
      STRINGS = new String[]{AesCipher.decrypt("",
            new long[]{}),
            AesCipher.decrypt("",
            new long[]{}),
            AesCipher.decrypt("",
            new long[]{})};
   }

   private EntityNbtFunction() {
   }

   public EvaluationValue evaluate(Expression expression, Token token, EvaluationValue... parameterValues) {
      EvaluationValue targetTypeName = parameterValues[0];
      EvaluationValue path = parameterValues[1];

      // The first kind whose name matches wins, so "foo" or "FOO" both select a constant named
      // FOO. If none matches, the loop falls through to the NoSuchElementException at the end.
      for (EntityKind kind : EntityKind.values()) {
         if (StringsKt.equals(kind.name(), targetTypeName.getStringValue(), true)) {
            Entity target = EntityLookup.resolveEntity(expression, kind);
            // instanceof is false for null too, so an entity that could not be resolved also ends
            // here.
            if (!(target instanceof LivingEntity)) {
               throw new IllegalStateException(targetTypeName.getStringValue() + " is not a LivingEntity");
            }

            LivingEntity entity = (LivingEntity) target;
            CompoundTag nbt = entity.m_21205_().m_41784_();
            List matches;
            try {
               // Path syntax errors from brigadier are rethrown as IllegalArgumentException with
               // the original as cause.
               matches = NbtPathArgument.m_99487_().parse(new StringReader(path.getStringValue())).m_99638_(nbt);
            } catch (CommandSyntaxException e) {
               throw new IllegalArgumentException(e);
            }
            if (matches.isEmpty()) {
               throw new NullPointerException(STRINGS[1]);
            }

            // The path must resolve to exactly one tag
            if (matches.size() > 1) {
               throw new IllegalStateException(STRINGS[2]);
            }

            // The single matched tag becomes a plain value first, and the expression then converts
            // it to its own value type.
            return expression.convertValue(ItemDataKt.toPlainValue((Tag) matches.get(0)));
         }
      }

      throw new NoSuchElementException(STRINGS[0]);
   }
}
