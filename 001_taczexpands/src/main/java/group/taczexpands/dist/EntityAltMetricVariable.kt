/*
 * Exposes the value TacEntityUtils.getHealth reports for the shooter as a Float expression
 * variable.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity

/**
 * Returns current health of the entity
 */
class EntityAltMetricVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Float {
        // A null shooter throws here; context is unused.
        return TacEntityUtils.getHealth(shooter!!)
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
