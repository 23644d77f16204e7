/*
 * Exposes the shooter's synced aiming progress, a Float taken from the IGunOperator view of the
 * shooter, as an expression variable.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class AimingProgressVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Float {
        // Requires a LivingEntity shooter, else the cast throws; context is ignored.
        return IGunOperator.fromLivingEntity(shooter as LivingEntity).synAimingProgress
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
