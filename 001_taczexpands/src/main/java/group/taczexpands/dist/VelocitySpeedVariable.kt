/*
 * Exposes the m_82553_ result on the shooter's m_20184_ value, converted to Float, as an
 * expression variable.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity

class VelocitySpeedVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Float {
        // A null shooter throws at the !!; context is unused.
        return shooter!!.m_20184_().m_82553_().toFloat()
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
