/*
 * Hands the base amount of an entity hurt event to expressions as a float variable.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BaseDamageVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Float {
    // Any context that is not an EntityHurtContext throws with the second table entry as message;
    // a null hurtEvent fails at the !! below.
    if (context !is EntityHurtContext) {
      throw Exception(strings[1])
    }
    return context.hurtEvent!!.baseAmount
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
