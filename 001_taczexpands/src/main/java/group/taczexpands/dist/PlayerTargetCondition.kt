/*
 * Filters hurt events by whether the hurt entity is a Player; the serialized flag picks player or
 * non-player targets.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import net.minecraft.world.entity.player.Player

@Serializable
@SerialName("TargetIsPlayer")
data class PlayerTargetCondition(val `is`: Boolean) : EventFilter {
    companion object {
        val EXAMPLE: PlayerTargetCondition = PlayerTargetCondition(true)
    }

    override fun accepts(context: HitContext): Boolean {
        // Other context kinds throw rather than return false.
        if (context !is EntityHurtContext) {
            throw Exception(AesCipher.decrypt("", longArrayOf()))
        }
        // Example: is=false with a Player target fails both checks and falls through to false.
        if (`is` && context.entity is Player) return true
        if (!`is` && context.entity !is Player) return true
        return false
    }
}
