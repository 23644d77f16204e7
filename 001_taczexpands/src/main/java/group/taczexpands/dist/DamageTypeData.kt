package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

/**
 * The gun hit being hurt: its base damage lies in [range] (float range syntax) and it is (not) a headshot; a part
 * left out is not checked. False outside a hurt context.
 */
@Serializable
@SerialName("DamageTypeData")
data class DamageTypeData(
    val range: String? = null,
    val headshot: Boolean? = null,
) : EventFilter {
    @Transient
    val damageRange: MinMaxBounds.Doubles? = range?.let { RangeArgument.Floats().parse(StringReader(it)) }

    override fun accepts(context: HitContext): Boolean {
        val event = context.hurtEvent ?: return false
        if (damageRange != null && !damageRange.m_154810_(event.baseAmount.toDouble())) return false
        if (headshot != null && event.isHeadShot != headshot) return false
        return true
    }

    companion object {
        private val EXAMPLE = DamageTypeData(headshot = true)

        fun example(): DamageTypeData = EXAMPLE
    }
}
