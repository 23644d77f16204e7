/*
 * Packs five shooter values into one array: three Doubles read off m_20182_, then m_146908_ and
 * m_146909_ widened to Double.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity

class PositionRotationVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Array<Double?> {
        // A null shooter throws; no entry is null despite the Double? type.
        val p = shooter!!.m_20182_()
        return arrayOf(p.f_82479_, p.f_82480_, p.f_82481_, shooter.m_146908_().toDouble(), shooter.m_146909_().toDouble())
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
