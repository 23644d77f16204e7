/*
 * Reads a kinetic bullet's speed through a mixin accessor and hands it to expressions as a float
 * variable.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet

import net.minecraft.world.entity.Entity

class BulletSpeedVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(context: HitContext, entity: Entity?): Float {
    // A context with no bullet throws with the second table entry as message; a bullet that does
    // not implement the accessor yields -1f instead.
    return (context.bullet ?: throw Exception(strings[1]))
      .let { (it as? IAccessorEntityKineticBullet)?.getSpeed() ?: -1f }
  }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
