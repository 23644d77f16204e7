package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An active particle emitter does (not) lie on the line from the player's eyes to what the context hit (the hurt
 * entity's centre, else the hit or bullet position, else the player's eyes alone).
 */
@Serializable
@SerialName("ParticleTypeData")
data class ParticleTypeData(val `is`: Boolean) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val eyes = context.player.m_146892_()
        val end = context.entity?.let { TacEntityUtils.getCenter(it) } ?: context.position ?: eyes
        return EmitterRegistry.hasActiveEmitter(context.player.m_9236_(), eyes, end) == `is`
    }

    companion object {
        private val EXAMPLE = ParticleTypeData(true)

        fun example(): ParticleTypeData = EXAMPLE
    }
}
