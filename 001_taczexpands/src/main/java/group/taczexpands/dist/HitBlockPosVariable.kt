/*
 * Gives the context's hit block position as a three-element integer array, built in order from
 * m_123341_, m_123342_ and m_123343_.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitBlockPosVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Array<Int> {
    // A context without a block position throws, using the second table entry as its message.
    if (context.blockPos != null) {
      val pos = context.blockPos!!
      return arrayOf(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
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
