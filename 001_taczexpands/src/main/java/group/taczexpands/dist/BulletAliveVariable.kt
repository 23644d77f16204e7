/*
 * Expression variable that reports, as a Boolean, whether the hit context's bullet is still alive.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletAliveVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        entity: Entity?
    ): Boolean {
        // A missing bullet throws with strings[1] as its message instead of returning a default.
        val bullet = context.bullet ?: throw Exception(strings[1])

        // The result is the negation of m_213877_ on the bullet.
        return !bullet.m_213877_()
    }

}
