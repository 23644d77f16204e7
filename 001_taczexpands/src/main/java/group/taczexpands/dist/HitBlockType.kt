/*
 * Decides whether a bullet's block hit matches configured block IDs or block tags, as one
 * serializable EventFilter variant. The blocks list is split two ways. Entries with the strings[0]
 * prefix become tag names at construction. Entries without the strings[3] prefix are resolved to
 * registry blocks lazily on first use. accepts checks direct block identity first, then each tag
 * in list order.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.ForgeRegistries

/**
 * 命中方块类型规则：按方块 ID 或方块标签匹配子弹命中的方块。
 *
 * [accepts] 读取的是子弹命中的方块（[BulletBlockHitEvent.blockPos]）。
 */
@Serializable
@SerialName("HitBlockType")
data class HitBlockType(
    val blocks: List<String>
): EventFilter {
    /**
     * [blocks] 中带标签前缀的条目，即原始标签引用，不参与序列化。
     */
    @Transient
    val blockTagsList: List<String> = blocks.filter { it.startsWith(strings[0]) }
    /**
     * [blocks] 中非标签条目解析得到的 [Block] 列表，按列表项顺序一一对应。
     *
     * 步骤包含：过滤出非标签条目、解析为 [ResourceLocation]、查询 Forge 注册表，未知 ID 时抛出异常。
     */
    val blockList: List<Block> by lazy {
        // Runs on first access, so an unknown ID throws from accepts rather than at
        // deserialization, and a failed initializer is run again on the next access.
        blocks.filter { !it.startsWith(strings[3]) }
            .map {
                val location = ResourceLocation(it)
                val registry = ForgeRegistries.BLOCKS
                // Checked first, so the later !! is not reached for a key missing from the
                // registry.
                if (!registry.containsKey(location)) {
                    throw Exception("Unknown self stands on block type $location. ")
                }
                registry.getValue(location)!!
            }
    }

    /**
     * 判断本规则是否接受给定事件。
     *
     * 仅当事件为 [BulletBlockHitEvent] 时检查被命中的方块：方块在 [blockList] 中，
     * 或属于 [blockTagsList] 中任一标签，即返回 true。
     * @param context 事件上下文。
     * @return 如果有规则匹配则为真，均不匹配则为假。
     */
    override fun accepts(context: HitContext): Boolean {
        if (context is BulletBlockHitEvent) {
            val world = context.player.m_9236_()
            // Throws if a BulletBlockHitEvent carries no position.
            val pos = context.blockPos!!
            val state = world.m_8055_(pos)
            val block = state.m_60734_()

            // A direct block match returns before any tag key is built.
            if (blockList.contains(block)) return true
            blockTagsList.forEach {
                // The tag location is rebuilt on every call for each tag entry.
                val id = ResourceLocation(it.removePrefix(strings[1]))
                if (state.m_204336_(TagKey.m_203882_(Registries.f_256747_, id))) return true
            }
        }
        return false
    }

    companion object {
        /**
         * Declared before EXAMPLE, so its entries already exist when EXAMPLE's constructor reads
         * strings[0].
         */
        private var strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
        /** 示例实例。 */
        val EXAMPLE = HitBlockType(listOf(strings[5], strings[6]))
    }
}
