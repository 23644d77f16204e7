/*
 * Expression variable that packs the hit position and two values read from the context's bullet
 * into one five-element Double array.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletState : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Array<Double?>? {
        val bullet = context.bullet ?: throw Exception(strings[1])
        // A context that has a bullet but no position throws NullPointerException here.
        val vec = context.position!!
        // The order is the three position fields as listed, then bullet.m_146908_() and
        // bullet.m_146909_() widened to Double, so anything indexing the result depends on this
        // order.
        return arrayOf(
            vec.f_82479_,
            vec.f_82480_,
            vec.f_82481_,
            bullet.m_146908_().toDouble(),
            bullet.m_146909_().toDouble()
        )
    }
}
