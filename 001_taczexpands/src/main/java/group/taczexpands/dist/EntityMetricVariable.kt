/*
 * Exposes the value TacEntityUtils.getMaxHealth reports for the shooter as a Float expression
 * variable.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity

/**
 * Returns max health of the entity
 */
class EntityMetricVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Float {
        // The shooter must be non-null or the assertion throws; context is unused.
        return TacEntityUtils.getMaxHealth(shooter!!)
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
