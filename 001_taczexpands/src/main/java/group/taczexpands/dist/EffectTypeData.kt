package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createSecondary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.LivingEntity

/**
 * [HasEffect] for another entity: every effect is active on the first selected entity (by default the target)
 * with a remaining duration in its range.
 */
@Serializable
@SerialName("EffectTypeData")
data class EffectTypeData(
    val effects: List<EffectData>,
    val selector: SelectorData? = null,
) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val entity = createSecondary(selector, context).selectFirst(context) as? LivingEntity ?: return false
        return effects.all { data ->
            entity.m_21124_(data.effectType)?.let { data.timeRange.m_55390_(it.m_19557_()) } ?: false
        }
    }

    companion object {
        private val EXAMPLE = EffectTypeData(listOf(EffectData(AesCipher.decrypt("", longArrayOf()), "1..")))

        fun example(): EffectTypeData = EXAMPLE
    }
}
