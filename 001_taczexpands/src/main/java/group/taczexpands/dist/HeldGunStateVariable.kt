package group.taczexpands.dist

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/**
 * Returns true if the item the shooter is currently holding
 * is tag-separated.
 */
class HeldGunStateVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Boolean {
        return GunNbtHelper.isTagSeparated((shooter as LivingEntity).m_21205_())
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
