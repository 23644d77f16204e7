/*
 * Evaluates EvalEx expressions against a hit context and entities, and splices their results into
 * code text. buildExpression creates an Expression with the shared expressionConfig and binds the
 * context and entities. It then fills every still-undefined variable by matching its prefix: NBT
 * values, scoreboard scores, placeholder lookups or named ExpressionVariables. expandPlaceholders
 * calls buildExpression once for each $n marker found in the code. Function names, bound variable
 * names and the prefixes tested all come from stringTable, which is built when the object
 * initializes.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.config.ExpressionConfiguration
import com.ezylang.evalex.functions.FunctionIfc
import java.util.AbstractMap
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.server.ServerLifecycleHooks

object ExpressionFunctions {
    /**
     * Declared before expressionConfig so that its entries exist when the configuration registers
     * function names from indices 23 to 28; indices 0 to 22 name the bound variables and the
     * prefixes used by buildExpression.
     */
    private val stringTable = initStringTable()
    private fun initStringTable(): Array<String> = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    // Replaces $1, $2, ... in the code with the evaluated results of the matching expansion expressions
    fun expandPlaceholders(
        code: String?,
        expand: List<String>?,
        context: HitContext,
        entity: Entity?
    ): String? {
        // Null code yields null; a null or empty expansion list returns the code unchanged.
        if (code == null) return null
        var expandedCode: String = code
        if (expand != null && expand.isNotEmpty()) {
            // from the last marker down, so that $1 does not rewrite the start of $10 and later markers
            val matches = (expand.size - 1 downTo 0).map {
                // Index i pairs with marker $(i+1); with three expressions the list is (2, $3),
                // (1, $2), (0, $1).
                Pair(it, "\$${it + 1}")
            }
            for (match in matches) {
                // A marker absent from the code is skipped, so its expression is never built or
                // evaluated. A present marker has every occurrence replaced by the same string
                // value, and any evaluation error propagates to the caller.
                if (!expandedCode.contains(match.second)) continue
                expandedCode = expandedCode.replace(
                    match.second,
                    buildExpression(expand[match.first], context, entity).evaluate().stringValue
                )
            }
        }
        return expandedCode
    }

    /**
     * Shared by every expression. Allowing constants to be overwritten lets buildExpression bind
     * names that would otherwise be fixed constants, and the six extra functions are registered
     * under names taken from stringTable.
     */
    val expressionConfig = ExpressionConfiguration.builder()
        .allowOverwriteConstants(true)
        .arraysAllowed(true)
        .binaryAllowed(true)
        .let { builder: ExpressionConfiguration.ExpressionConfigurationBuilder ->
            builder.build().withAdditionalFunctions(
                functionEntry(stringTable[23], ToStringFunction.INSTANCE),
                functionEntry(stringTable[24], ToDoubleFunction.INSTANCE),
                functionEntry(stringTable[25], ToIntegerFunction.INSTANCE),
                functionEntry(stringTable[26], ToBooleanFunction),
                functionEntry(stringTable[27], StringCodeFunction.INSTANCE),
                functionEntry(stringTable[28], EntityNbtFunction.INSTANCE)
            )
        }

    private fun functionEntry(
        name: String,
        function: FunctionIfc
    ): Map.Entry<String, FunctionIfc> {
        return AbstractMap.SimpleEntry(name, function)
    }

    fun buildExpression(
        code: String,
        context: HitContext,
        entity: Entity?,
        valueEntity: Entity? = null,
        configure: ((Expression) -> Expression)? = null
    ): Expression {
        val expression = Expression(code, expressionConfig)
        // The callback may return a different Expression; that result, not the original, receives
        // all bindings below and is the one returned.
        val configuredExpression = configure?.invoke(expression) ?: expression
        // Bound before undefinedVariables is read, so these three names are not treated as
        // undefined; valueEntity is bound even when null.
        configuredExpression.with(stringTable[0], context)
        configuredExpression.with(stringTable[1], entity)
        configuredExpression.with(stringTable[2], valueEntity)
        val server = ServerLifecycleHooks.getCurrentServer()
        val scoreboard = server.m_129896_()

        // Add variables
        for (variable in configuredExpression.undefinedVariables) {
            val result =
                if (variable.startsWith(stringTable[3])) {
                    // The entity falls back to the hit context's player, and the cast below throws
                    // if the stored value is not a Number.
                    val selectedEntity = entity ?: context.player
                    val nbtKey = variable.removePrefix(stringTable[4])
                    configuredExpression.with(
                        variable,
                        (ScoreData.getData().getOrCreateEntry(NbtValueType.FLOAT, nbtKey).getValue(selectedEntity) as Number).toFloat()
                    )
                    // The first three branches bind their own value and continue, skipping the
                    // shared binding at the end of the loop.
                    continue
                } else if (variable.startsWith(stringTable[5])) {
                    val selectedEntity = entity ?: context.player
                    val nbtKey = variable.removePrefix(stringTable[6])
                    configuredExpression.with(
                        variable,
                        ScoreData.getData().getOrCreateEntry(NbtValueType.STRING, nbtKey).getValue(selectedEntity) as String
                    )
                    continue
                } else if (variable.startsWith(stringTable[7])) {
                    val selectedEntity = entity ?: context.player
                    // The objective name is the remainder after the prefix with tacz_ in front;
                    // for example, a remainder of kills gives tacz_kills.
                    val objectiveName = "tacz_${variable.removePrefix(stringTable[8])}"
                    // m_83436_ runs only when m_83459_ returns false for this name, and m_83469_
                    // then receives the same name.
                    if (!scoreboard.m_83459_(objectiveName)) {
                        scoreboard.m_83436_(objectiveName, ObjectiveCriteria.f_83588_, Component.m_237113_(objectiveName), ObjectiveCriteria.f_83588_.m_83622_())
                    }
                    val objective = scoreboard.m_83469_(objectiveName)
                    configuredExpression.with(
                        variable,
                        scoreboard.m_83471_(selectedEntity.m_6302_(), objective).m_83400_()
                    )
                    continue
                } else if (variable.startsWith(stringTable[9])) {
                    val player = entity as? Player
                    // Resolution needs a Player entity, a Bukkit environment and the placeholder
                    // hook; otherwise the variable's own name becomes its value.
                    if (player != null && BukkitDetector.INSTANCE.isBukkitPresent() && PlaceholderApiHook.INSTANCE.hasPlaceholderApi) {
                        PlaceholderResolver.resolvePlaceholders(player, variable.removePrefix(stringTable[10]))
                    } else variable
                } else if (variable.startsWith(stringTable[11])) {
                    val player = entity as? Player
                    if (player != null && BukkitDetector.INSTANCE.isBukkitPresent() && PlaceholderApiHook.INSTANCE.hasPlaceholderApi) {
                        PlaceholderResolver.resolvePlaceholders(player, variable.removePrefix(stringTable[12]))
                    } else variable
                } else if (variable.startsWith(stringTable[13])) {
                    // These four branches and the next one differ only in which entity the named
                    // variable is evaluated against: valueEntity or the player, the context's
                    // entity, or the entity argument.
                    val selectedEntity = valueEntity ?: context.player
                    ExpressionVariables.findVariable(
                        variable.removePrefix(stringTable[14])
                    )?.evaluate(context, selectedEntity)
                } else if (variable.startsWith(stringTable[15])) {
                    val selectedEntity = context.entity
                    ExpressionVariables.findVariable(
                        variable.removePrefix(stringTable[16])
                    )?.evaluate(context, selectedEntity)
                } else if (variable.startsWith(stringTable[17])) {
                    val selectedEntity = valueEntity ?: context.player
                    ExpressionVariables.findVariable(
                        variable.removePrefix(stringTable[18])
                    )?.evaluate(context, selectedEntity)
                } else if (variable.startsWith(stringTable[19])) {
                    val selectedEntity = context.entity
                    ExpressionVariables.findVariable(
                        variable.removePrefix(stringTable[20])
                    )?.evaluate(context, selectedEntity)
                } else if (variable.startsWith(stringTable[21])) {
                    ExpressionVariables.findVariable(
                        variable.removePrefix(stringTable[22])
                    )?.evaluate(context, entity)
                } else ExpressionVariables.findVariable(
                    variable
                )?.evaluate(context, entity)
            // result is null when no ExpressionVariables entry matches the name, and that null is
            // bound as the variable's value.
            configuredExpression.with(
                variable,
                result
            )
        }
        return configuredExpression
    }

    /**
     * Same as buildExpression with no value entity and no configure callback.
     */
    fun buildExpressionWithDefaults(code: String, context: HitContext, entity: Entity?): Expression =
        buildExpression(code, context, entity)
}
