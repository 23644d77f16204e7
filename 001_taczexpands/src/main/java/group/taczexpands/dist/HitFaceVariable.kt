/*
 * Names the face that the hit result's m_82434_() reports. It falls back to the second string
 * table entry when there is no hit result or the call gives null.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitFaceVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): String {
    return context.hitResult?.m_82434_()?.getName() ?: strings[1]
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
