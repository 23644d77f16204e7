/*
 * Expression variable that reports a distance from the context's hit position to the passed
 * entity, using Mth.m_14116_ on entity.m_20238_(vec), and returns -1 when the entity is null.
 */
package group.taczexpands.dist

import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity

class BulletDistance : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Float? {
        // A context without a bullet aborts with an exception carrying the second string, even
        // when an entity is given, and this check runs before the position is read.
        context.bullet ?: throw Exception(strings[1])
        val vec = context.position!!
        var distance = -1.0f
        if (entity != null) {
            distance = Mth.m_14116_(entity.m_20238_(vec).toFloat())
        }
        return distance
    }
}
