/*
 * Exposes the Int that TacEntityUtils.getCurrentTotalXp computes for a server-player shooter.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PlayerValueVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Int {
        // Any other shooter, including null, throws an Exception whose message is the second
        // string table entry.
        return TacEntityUtils.getCurrentTotalXp(shooter as? ServerPlayer
            ?: throw Exception(strings[1]))
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
