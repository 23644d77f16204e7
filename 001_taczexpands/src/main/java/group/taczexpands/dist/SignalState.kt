package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

/**
 * 信号状态过滤器
 *
 * 在信号状态激活时生效
 * @property signal 信号名
 * @property range 时间范围（如 "10" 或 "1..20"）
 */
@Serializable
@SerialName("SignalState")
public data class SignalState(
    val signal: String,
    val range: String
) : EventFilter {
    /**
     * Property initialisers in the companion run in textual order, so the init block must fill
     * strings before EXAMPLE reads strings[0] as its signal and strings[1] as its range.
     */
    public companion object {
        private val strings: Array<String>
        init {
            // Creating EXAMPLE parses strings[1] as a range right away, so a range the parser
            // rejects makes class initialisation fail.
            strings = arrayOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        }
        // 示例过滤器
        public val EXAMPLE: SignalState = SignalState(signal = strings[0], range = strings[1])
    }
    // 由 range 字符串解析出的时间范围，不参与序列化
    @Transient
    public val timeRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(range))

    /**
     * The context is not used; acceptance depends only on this signal's remaining ticks.
     */
    override fun accepts(context: HitContext): Boolean {
        val remainingTicks = SignalManager.INSTANCE.getRemainingTicks(signal)
        // The remaining ticks are read from the SignalManager singleton on every call, so the
        // result can change between calls.
        return timeRange.m_55390_(remainingTicks)
    }
}
