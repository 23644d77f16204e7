/*
 * Tells expressions whether EventListener's state for the player reports isShooting(). Null or any
 * entity that is not a ServerPlayer makes the cast give null, and the !! throws.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PlayerStateVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Boolean {
    return EventListener.getState((entity as? ServerPlayer)!!).isShooting()
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
