/*
 * Returns the text of the entity's m_7755_() component as a string. A null entity makes the !!
 * throw.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityNameVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): String {
    return entity!!.m_7755_().string
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
