/*
 * Keeps a hit only when a level tick value, taken modulo 24000, lies in a range parsed from its
 * text.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("Time")
data class TimeRange(val range: String) : EventFilter {
    /**
     * Parsed at construction and not serialized, so bad range text throws there.
     */
    @Transient
    val timeRange = RangeArgument.Ints().parse(StringReader(range))

    override fun accepts(hitContext: HitContext): Boolean {
        // Example: 30500 ticks reduce to 6500 before the range test.
        val time = (hitContext.player.m_9236_().m_46468_() % 24000L).toInt()
        return timeRange.m_55390_(time)
    }

    override fun toString(): String = "Time(range=$range)"

    companion object {
        @JvmStatic
        val EXAMPLE = TimeRange(AesCipher.decrypt("", longArrayOf()))
    }
}
