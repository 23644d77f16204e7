/*
 * Reports the entity's onGround() flag as a boolean expression variable. A null entity makes the
 * !! throw.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class OnGroundVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Boolean {
    return entity!!.onGround()
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
