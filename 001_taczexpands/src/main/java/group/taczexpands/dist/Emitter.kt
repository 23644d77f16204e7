package group.taczexpands.dist

import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3

/**
 * A particle emitter a ParticleEmitter action placed: a sphere of `radius` around `pos` in `level` that becomes
 * active `startDelay` ticks after it was made and stays so for `duration` ticks, by the level's game time.
 */
class Emitter(
    val type: String,
    val extraData: String,
    val level: ServerLevel,
    val pos: Vec3,
    val mode: Mode,
    val radius: Float,
    val maxNum: Int,
    val duration: Int,
    val startDelay: Int,
    val blockSight: Boolean,
    val gravityValue: Float,
) {
    @Serializable
    enum class Mode {
        BALL
    }

    private val createdAt: Long = level.m_46467_()

    private fun age(): Long = level.m_46467_() - createdAt

    fun isActive(): Boolean = age() >= startDelay && !isExpired()

    fun isExpired(): Boolean = age() >= startDelay.toLong() + duration

    /** True when the segment from start to end passes within the emitter's radius. */
    fun intersects(start: Vec3, end: Vec3): Boolean {
        val segment = end.m_82546_(start)
        val lengthSqr = segment.m_82556_()
        val t = if (lengthSqr < 1.0E-9) 0.0 else (pos.m_82546_(start).m_82526_(segment) / lengthSqr).coerceIn(0.0, 1.0)
        val closest = start.m_82549_(segment.m_82490_(t))
        return closest.m_82557_(pos) <= radius.toDouble() * radius
    }
}
