/*
 * Condition that counts the entities a selector finds and passes when that count falls inside a
 * parsed integer range.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

/** The number of entities the selector finds lies in [range] (int range syntax, e.g. `1..`). */
@Serializable
@SerialName("TargetTypeData")
data class TargetTypeData(
    val selector: SelectorData,
    val range: String,
) : EventFilter {
    /**
     * Parsed as the object is constructed, so a malformed range string throws at that point rather
     * than at check time.
     */
    @Transient
    val countRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(range))

    override fun accepts(context: HitContext): Boolean =
        countRange.m_55390_(createPrimary(selector, context).selectEntities(context).size)

    companion object {
        // With "1.." the check passes for one or more entities and fails for zero.
        private val EXAMPLE = TargetTypeData(SelectorData(TargetType.ENTITY), "1..")

        fun example(): TargetTypeData = EXAMPLE
    }
}
