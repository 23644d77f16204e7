/*
 * Event filter that accepts a hit when the block state read at the position below the player
 * matches a configured entry. Entries starting with the blockTag prefix are tag names, looked up
 * on every call; the other entries are block ids, resolved once on first use.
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

@Suppress("KotlinConstantConditions")
@Serializable
@SerialName("SelfStandsOn")
data class SelfStandsOn(
    /**
     * Block ids, or block tags marked by [blockTag], that the block under the player is matched against.
     */
    val blocks: List<String>
) : EventFilter {

    /**
     * Derived from blocks and excluded from serialization, so only blocks is written and read.
     */
    @Transient
    val blockTags = blocks.filter { it.startsWith(blockTag) }

    /**
     * Resolved on first access, so an unknown id throws during the first accepts call rather than
     * at deserialization.
     */
    val blockList: List<Block> by lazy {
        resolveBlocks()
    }

    override fun accepts(
        context: HitContext
    ): Boolean {

        val blockUnderPlayer = context.player.m_9236_().m_8055_(context.player.m_20183_().m_7495_())

        val block = blockUnderPlayer.m_60734_()

        // Direct block matches are checked before any tag lookup.
        if (block in blockList) return true

        @Suppress("RedundantCompanionReference")
        for (tagDesc in blockTags) {
            // The tag key is rebuilt on each call from the entry with the prefix removed.
            val tag = TagKey.m_203882_(Registries.f_256747_, ResourceLocation(tagDesc.removePrefix(Companion.blockTag)))
            if (blockUnderPlayer.m_204336_(tag)) return true
        }

        return false
    }

    private fun resolveBlocks(): List<Block> {
        return blocks.filter { !it.startsWith(blockTag) }.map {
            val blockId = ResourceLocation(it)
            // Checked first so an unknown id fails with a message naming that id.
            if (!ForgeRegistries.BLOCKS.containsKey(blockId))
                throw Exception("Unknown self stands on block type $blockId. ")
            ForgeRegistries.BLOCKS.getValue(blockId)!!
        }
    }

    companion object {
        val blockTag = AesCipher.decrypt("", longArrayOf())
        val example = SelfStandsOn(
            listOf(
                AesCipher.decrypt("", longArrayOf()),
                AesCipher.decrypt("", longArrayOf())
            )
        )
    }
}
