/*
 * Returns the entity's m_20148_() value, rendered with toString(), as a string. A null entity
 * makes the !! throw.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityUuidVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): String {
    return entity!!.m_20148_().toString()
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
