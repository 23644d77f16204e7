/*
 * Links EventHooks to server player state by registering three expression evaluators, three value
 * setters and a signal handler. Each evaluator builds an expression from the path, using a
 * HitContext around the player, and converts the result to the requested type. Each setter first
 * checks the path against its own prefix from strings, then writes a scoreboard score, a float
 * entry or a string entry in ScoreData. An entity that is not a ServerPlayer gets 0, 0f,
 * strings[0] or false, and the signal handler skips that check entirely. A setter returns false
 * when its prefix does not match or the entity is not a player, and true after it has written the
 * value.
 */
package group.taczexpands.dist

import net.minecraft.network.chat.Component
import net.minecraft.server.ServerScoreboard
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.scores.Objective
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.server.ServerLifecycleHooks

object ServerPlayerBridge {
    /**
     * The registered functions read strings. That array is filled when the object is first
     * initialized, which happens before this body runs.
     */
    fun registerCallbacks() {
            EventHooks.registerIntEvaluator(::evaluateInt)
        EventHooks.registerFloatEvaluator(::evaluateFloat)
        EventHooks.registerStringEvaluator(::evaluateString)

        EventHooks.registerScoreSetter(::setScoreboardValue)
        EventHooks.registerFloatSetter(::setTaczFloat)
        EventHooks.registerStringSetter(::setTaczString)
        EventHooks.registerSignalHandler(::fireSignal)


    }
    private val strings: Array<String> = initStrings()

    fun evaluateInt(living: LivingEntity, path: String): Int {
        return if (living is ServerPlayer) {
            val entity: ServerPlayer = living
            val evaluator = ExpressionFunctions.buildExpressionWithDefaults(
                path, HitContext(entity), entity
            )
            // The numeric result is narrowed to Int here and to Float in evaluateFloat, so any
            // precision beyond the target type is lost.
            evaluator.evaluate().numberValue.toInt()
        } else 0
    }

    fun evaluateFloat(living: LivingEntity, path: String): Float {
        return if (living is ServerPlayer) {
            val entity: ServerPlayer = living
            val evaluator = ExpressionFunctions.buildExpressionWithDefaults(
                path, HitContext(entity), entity
            )
            evaluator.evaluate().numberValue.toFloat()
        } else 0f
    }

    fun evaluateString(living: LivingEntity, path: String): String {
        return if (living is ServerPlayer) {
            val entity: ServerPlayer = living
            val evaluator = ExpressionFunctions.buildExpressionWithDefaults(
                path, HitContext(entity), entity
            )
            evaluator.evaluate().stringValue
        } else strings[0]
    }

    fun setScoreboardValue(living: LivingEntity, path: String, amount: Int): Boolean {
        if (living is ServerPlayer) {
            // The match is case-sensitive. The test uses strings[1] but the removal uses
            // strings[2], and removePrefix leaves the path unchanged unless strings[2] is actually
            // a prefix. A remainder "kills" gives the objective name "tacz_kills".
            if (path.startsWith(strings[1], false)) {
                val scoreboard: ServerScoreboard =
                    ServerLifecycleHooks.getCurrentServer().m_129896_()
                val objName: String = "tacz_" + path.removePrefix(strings[2])
                // When the check on objName fails, an objective named objName is added with
                // criterion f_83588_, objName as its display component and that criterion's
                // m_83622_ value. This ensures the lookup below finds it.
                if (!scoreboard.m_83459_(objName)) {
                    scoreboard.m_83436_(
                        objName,
                        ObjectiveCriteria.f_83588_,
                        Component.m_237113_(objName),
                        ObjectiveCriteria.f_83588_.m_83622_()
                    )
                }
                val obj: Objective = scoreboard.m_83469_(objName)
                // The score is keyed by the player's m_6302_ value and set to amount, replacing
                // any earlier score.
                scoreboard.m_83471_(living.m_6302_(), obj).m_83402_(amount)
                return true
            }
            return false
        } else return false
    }

    fun setTaczFloat(living: LivingEntity, path: String, amount: Float): Boolean {
        if (living is ServerPlayer) {
            if (path.startsWith(strings[3], false)) {
                val keyName: String = path.removePrefix(strings[4])
                val data = ScoreData.getData()
                // getOrCreateEntry is given the float type and the key left after the prefix is
                // removed, and the value is stored for this player.
                val entry = data.getOrCreateEntry(NbtValueType.getFloatType(), keyName)
                entry.setValue(living, amount)
                return true
            }
            return false
        } else return false
    }

    fun setTaczString(living: LivingEntity, path: String, amount: String?): Boolean {
        if (living is ServerPlayer) {
            if (path.startsWith(strings[5], false)) {
                val keyName: String = path.removePrefix(strings[6])
                val data = ScoreData.getData()
                val entry = data.getOrCreateEntry(NbtValueType.getStringType(), keyName)
                // amount may be null and is passed to setValue unchanged.
                entry.setValue(living, amount)
                return true
            }
            return false
        } else return false
    }

    /**
     * living is never read, so a null entity or a non-player still sends the signal, and the
     * result is always true.
     */
    fun fireSignal(living: LivingEntity?, path: String, amount: Int): Boolean {
        SignalManager.INSTANCE.sendSignal(path, amount)
        return true
    }

    /**
     * Holds seven entries. Index 0 is the string default, 1 and 2 are the scoreboard prefix test
     * and removal, 3 and 4 are for floats, and 5 and 6 are for strings.
     */
    private fun initStrings(): Array<String> {
        return arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
