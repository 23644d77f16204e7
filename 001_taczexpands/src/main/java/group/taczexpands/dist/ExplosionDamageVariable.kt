/*
 * Exposes the explosion damage carried by the hit's bullet, read through the
 * IAccessorEntityKineticBullet mixin accessor.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet

import net.minecraft.world.entity.Entity

class ExplosionDamageVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Float {
        // A hit with no bullet throws an Exception whose message is the second table entry, not
        // the -1 fallback.
        return ((context.bullet ?: throw Exception(strings[1])) as? IAccessorEntityKineticBullet)?.explosionDamage
            ?: -1f // -1 when the bullet does not expose explosion damage
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
