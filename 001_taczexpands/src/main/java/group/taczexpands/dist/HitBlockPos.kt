/*
 * Expression variable that gives the three integer coordinates of the block hit by the entity's
 * ray cast, or an empty array when no block is hit.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

class HitBlockPos : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Array<Int?>? {
        // This is the same ray cast as in HitBlockId: fluids are ignored, the range comes from
        // config, and a null entity throws.
        val hit = TacEntityUtils.raycastBlocks(entity!!, ConfigHolder.maxRayDistance().get().toDouble(), 1f, includeFluids = false)
        if (hit.m_6662_() == HitResult.Type.BLOCK && hit is BlockHitResult)
            return arrayOf(hit.m_82425_().m_123341_(), hit.m_82425_().m_123342_(), hit.m_82425_().m_123343_())

        // A miss yields an array of size 0, not null and not three nulls, so the length tells a
        // hit from a miss.
        return arrayOfNulls(0)
    }
}
