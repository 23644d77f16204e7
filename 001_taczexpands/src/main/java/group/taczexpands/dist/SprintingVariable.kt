/*
 * Exposes the Boolean that m_20142_ returns for the shooter as an expression variable.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity

class SprintingVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Boolean {
        // A null shooter throws at the !!; context is unused.
        return shooter!!.m_20142_()
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
