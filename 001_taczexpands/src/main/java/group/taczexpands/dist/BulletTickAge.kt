/*
 * Expression variable that returns the f_19797_ counter of the context's bullet, and throws an
 * exception with the second string when the context has no bullet.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletTickAge : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Int? {
        val bullet = context.bullet ?: throw Exception(strings[1])
        return bullet.f_19797_
    }
}
