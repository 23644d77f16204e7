package group.taczexpands.dist

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

/**
 * A camera shake: an oscillation of yaw (x) and pitch (y) whose amplitude decays from [maxAmplitude]
 * at [decayRate] per second, for [durationMs]; the offsets shift the phase of each axis.
 */
data class CameraShake(
    val maxAmplitude: Float,
    val decayRate: Float,
    val durationMs: Long,
    val frequencyX: Float,
    val frequencyY: Float,
    val active: Boolean,
    val offsetX: Float?,
    val offsetY: Float?
) {
    /** Yaw and pitch offsets at [elapsedMs] after the start, or null once the shake is over. */
    fun angles(elapsedMs: Long): Pair<Float, Float>? {
        if (!active || elapsedMs < 0 || elapsedMs > durationMs) return null
        val t = elapsedMs / 1000.0
        val amplitude = maxAmplitude * exp(-decayRate * t)
        val x = amplitude * sin(2 * PI * frequencyX * t + (offsetX ?: 0f))
        val y = amplitude * sin(2 * PI * frequencyY * t + (offsetY ?: 0f))
        return x.toFloat() to y.toFloat()
    }
}

/** Runs the camera shake the server sent; the camera reads [angles] each frame. */
object ShakeController {
    var current: CameraShake? = null
    var startMs: Long = 0L

    fun start(shake: CameraShake) {
        current = shake
        startMs = System.currentTimeMillis()
    }

    fun stop() {
        current = null
    }

    fun angles(nowMs: Long): Pair<Float, Float>? {
        val shake = current ?: return null
        val angles = shake.angles(nowMs - startMs)
        if (angles == null) current = null
        return angles
    }
}
