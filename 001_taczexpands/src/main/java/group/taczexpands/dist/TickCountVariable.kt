/*
 * Gives how far the server's m_129921_() count has moved past the context's serverTick. For
 * example, 1200 now and 1000 stored gives 200.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraftforge.server.ServerLifecycleHooks

class TickCountVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Int {
    return ServerLifecycleHooks.getCurrentServer().m_129921_() - context.serverTick
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
