/*
 * Expression variable that reads the explosion radius of the context's bullet through the
 * IAccessorEntityKineticBullet accessor.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet

import net.minecraft.world.entity.Entity

class ExplosionRadius : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Float? {
        val bullet = context.bullet ?: throw Exception(strings[1])
        // The as? cast makes a bullet without this accessor return -1 rather than throw, so only a
        // missing bullet raises an exception.
        val accessor = bullet as? IAccessorEntityKineticBullet
        return accessor?.explosionRadius?: -1f
    }
}
