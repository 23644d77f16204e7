/*
 * Expression variable that ray-casts blocks from the entity, ignoring fluids, and turns the block
 * state at the hit position into an id string, with fixed fallback strings for the other cases.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

class HitBlockId : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): String? {
        // The range comes from the configured maximum ray distance, and 1f is passed unchanged;
        // the context is ignored, and a null entity throws at the !! cast.
        val hit = TacEntityUtils.raycastBlocks(entity!!, ConfigHolder.maxRayDistance().get().toDouble(), 1f, includeFluids = false)
        return if (hit.m_6662_() == HitResult.Type.BLOCK && hit is BlockHitResult) {
            val state = entity.m_9236_().m_8055_(hit.m_82425_())
            // When the Optional from m_203543_() is empty, the second string is returned instead
            // of an id.
            state.m_222976_().m_203543_().orElse(null)?.m_135782_()?.toString() ?: strings[1]
        } else {
            // A miss, or any result that is not a BlockHitResult, returns the third string.
            strings[2]
        }
    }
}
