/*
 * Expression variable that asks TacEntityUtils.getHitDistance for the entity's hit distance, with
 * the configured maximum ray distance as its range, and returns -1 when there is no entity; the
 * context is never read.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class GunTargetDistance : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Float? {
        return if (entity != null) {
            TacEntityUtils.getHitDistance(entity, ConfigHolder.maxRayDistance().get().toDouble()).toFloat()
        } else {
            -1f
        }
    }
}
