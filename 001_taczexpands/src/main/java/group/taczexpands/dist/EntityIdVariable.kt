/*
 * Returns the given entity's m_19879_() integer as the variable's value. The entity must not be
 * null, or the !! throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityIdVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Int {
    return entity!!.m_19879_()
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
