/*
 * Exposes the language string a server player reports, for use in expressions.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PlayerLanguageVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): String {
        // A null or non-ServerPlayer shooter makes the as? give null, so the !! throws.
        return (shooter as? ServerPlayer)!!.language
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
