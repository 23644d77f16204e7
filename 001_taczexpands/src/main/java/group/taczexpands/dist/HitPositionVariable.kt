/*
 * Gives the context's hit position as an array of its f_82479_, f_82480_ and f_82481_ doubles, in
 * that order.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitPositionVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Array<Double> {
    // A context without a position throws, using the second table entry as its message.
    if (context.position != null) {
      val vec = context.position!!
      return arrayOf(vec.f_82479_, vec.f_82480_, vec.f_82481_)
    }
    throw Exception(strings[1])
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
