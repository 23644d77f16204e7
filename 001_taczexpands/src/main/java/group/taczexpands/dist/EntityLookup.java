/*
 * Finds the entity an EvalEx expression refers to, either its own actor (SELF) or its target
 * (TARGET), by reading variables from the expression's data accessor. The static initializer fills
 * the key table once, before any lookup runs. For each kind, the lookup first tries a variable
 * that holds an Entity directly, then falls back to a HitContext variable, and throws when neither
 * one yields an entity.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;

import kotlin.NoWhenBranchMatchedException;

import net.minecraft.world.entity.Entity;

/**
 * 实体查找工具
 */
public final class EntityLookup {

    /**
     * Holds five keys: indexes 0 and 1 serve SELF, 2 and 3 serve TARGET, and 4 is the message of
     * the exception thrown when no entity is found.
     */
    private static String[] lookupStrings;

    static {
        initLookupStrings();
    }

    /**
     * 从 Evalex Expression 中解析实体
     *
     * @param expression Evalex 表达式实例
     * @param type 实体类型 (SELF/TARGET)
     * @return 实体实例
     * @throws NullPointerException 找不到实体时
     */
    public static final Entity resolveEntity(Expression expression, EntityKind type) {
        switch (type) {
            case SELF:
                {
                    Object data = getData(expression, lookupStrings[0]);
                    if (data instanceof Entity) {
                        return (Entity) data;
                    }
                    // Reached only when the direct variable holds no Entity; the context's player
                    // is returned without the null check that the TARGET branch applies.
                    Object context = getData(expression, lookupStrings[1]);
                    if (context instanceof HitContext) {
                        return ((HitContext) context).getPlayer();
                    }
                    break;
                }
            case TARGET:
                {
                    Object data = getData(expression, lookupStrings[2]);
                    if (data instanceof Entity) {
                        return (Entity) data;
                    }
                    Object context = getData(expression, lookupStrings[3]);
                    if (context instanceof HitContext) {
                        Entity entity = ((HitContext) context).getEntity();
                        // A null entity from the context falls through to the exception instead of
                        // being returned.
                        if (entity != null) {
                            return entity;
                        }
                    }
                    break;
                }
            default:
                // Any EntityKind constant other than SELF and TARGET lands here.
                throw new NoWhenBranchMatchedException();
        }
        throw new NullPointerException(lookupStrings[4]);
    }

    /**
     * 读取表达式中指定变量的值
     */
    public static final Object getData(Expression expression, String key) {
        // Unwraps the stored value to a plain Java object, so callers can test it with instanceof.
        return expression.getDataAccessor().getData(key).getValue();
    }

    private static void initLookupStrings() {
        lookupStrings = new String[]{AesCipher.decrypt("",
                new long[]{}),
                AesCipher.decrypt("",
                new long[]{}),
                AesCipher.decrypt("",
                new long[]{}),
                AesCipher.decrypt("",
                new long[]{}),
                AesCipher.decrypt("",
                new long[]{})};
    }
}
