/*
 * Exposes the Int from m_38702_ on the shooter's m_36324_, for server players only.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class FoodLevelVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Int {
        // Any non-ServerPlayer shooter turns the as? into null and the !! throws.
        return (shooter as? ServerPlayer)!!.m_36324_().m_38702_()
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
