/*
 * A serializable action that starts particle emitters at positions worked out for each selected
 * entity. createContext wraps the primary selection, built from selector and the hit context, in a
 * SelectorEvent. execute reads the entities from the element it is given, such as that event, and
 * expands the x, y and z expressions against each target. It then registers one Emitter per target
 * in EmitterRegistry, carrying this action's shape, timing, sight and gravity settings.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3

@Serializable
@SerialName("ParticleEmitter")
/** Action：触发指定粒子发射器 */
data class ParticleEmitter(
    val type: String,
    val extraData: String = AesCipher.decrypt("", longArrayOf()),
    val mode: Emitter.Mode,
    val selector: SelectorData? = null,
    val x: String,
    val y: String,
    val z: String,
    val radius: Float,
    val maxNum: Int,
    val duration: Int,
    val startDelay: Int,
    val blockSight: Boolean,
    @SerialName("gravity") val gravityValue: Float = 0f,
    val args: List<String>? = null,
    override val delay: Int? = null
) : Action {
    companion object {
        /**
         * Sample instance using BALL mode that fills every required field, leaving selector, args
         * and delay at their defaults.
         */
        val example = ParticleEmitter(AesCipher.decrypt("", longArrayOf(-7904399959505384428L, 3675062899581755807L)), AesCipher.decrypt("", longArrayOf(5744623751143040378L, -2700098384020997182L)), Emitter.Mode.BALL, x = AesCipher.decrypt("", longArrayOf(-5932332476802490485L, -7249743608201023385L)), y = AesCipher.decrypt("", longArrayOf(1663843004444878481L, -1585021239487340674L)), z = AesCipher.decrypt("", longArrayOf(6737304240748473158L, -5606992565188646378L)), radius = 5f, maxNum = 50, duration = 20, startDelay = 0, blockSight = true)
    }
    override fun createContext(controller: TriggerController, context: HitContext): Element {
        return SelectorEvent(createPrimary(selector, context))
    }
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val targets = element.kind.selectEntities(context)
        for (target in targets) {
            // Targets whose level is not a ServerLevel are skipped, so they get no emitter.
            val level = target.m_9236_() as? ServerLevel ?: continue
            // If expansion returns null or text that is not a number, the coordinate falls back to
            // 0.0. For example, "abc" gives 0.0.
            val posX = ExpressionFunctions.expandPlaceholders(x, args, context, target)?.toDoubleOrNull() ?: 0.0
            val posY = ExpressionFunctions.expandPlaceholders(y, args, context, target)?.toDoubleOrNull() ?: 0.0
            val posZ = ExpressionFunctions.expandPlaceholders(z, args, context, target)?.toDoubleOrNull() ?: 0.0
            // Each target gets its own emitter, so three targets register three emitters.
            EmitterRegistry.addEmitter(Emitter(
                type = type,
                extraData = extraData,
                level = level,
                pos = Vec3(posX, posY, posZ),
                mode = mode,
                radius = radius,
                maxNum = maxNum,
                duration = duration,
                startDelay = startDelay,
                blockSight = blockSight,
                gravityValue = gravityValue
            ))
        }
    }
}
