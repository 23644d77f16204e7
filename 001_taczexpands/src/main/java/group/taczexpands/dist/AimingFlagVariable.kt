/*
 * Exposes the shooter's aiming flag as an expression variable, read from the gun operator that
 * IGunOperator builds from the shooter.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/**
 * Returns whether the shooter is currently aiming down sights.
 */
class AimingFlagVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Boolean {
        // The shooter must be a LivingEntity, otherwise the cast throws; context is unused.
        return IGunOperator.fromLivingEntity(shooter as LivingEntity).synIsAiming
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
