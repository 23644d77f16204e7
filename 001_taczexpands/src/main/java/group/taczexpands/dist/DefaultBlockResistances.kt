package group.taczexpands.dist

import net.minecraft.world.level.block.Block

/** The block resistances every bullet falls back on: those configured in the common config. */
object DefaultBlockResistances {
    fun getDefaults(): Map<TypeHolder<Block>, BlockResistanceData> = BlockResistanceRegistry.blockResistanceTable
}
