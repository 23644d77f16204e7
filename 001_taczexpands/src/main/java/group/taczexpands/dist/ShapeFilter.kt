package group.taczexpands.dist

import net.minecraft.world.phys.Vec3
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * The FIXED_POS selector's region around [center]: points within [length] × [scale] of it whose pitch seen from
 * the center (degrees, up positive) lies between [pitchInner] and [pitchOuter] and whose yaw (degrees from +Z)
 * lies within ±[zCoverage] / 2.
 */
class ShapeFilter(
    private val center: Vec3,
    private val pitchInner: Float,
    private val pitchOuter: Float,
    private val zCoverage: Double,
    private val scale: Float,
    private val length: Double,
) {
    fun contains(point: Vec3): Boolean {
        val dx = point.f_82479_ - center.f_82479_
        val dy = point.f_82480_ - center.f_82480_
        val dz = point.f_82481_ - center.f_82481_
        val horizontal = sqrt(dx * dx + dz * dz)
        if (sqrt(horizontal * horizontal + dy * dy) > length * scale) return false
        val pitch = Math.toDegrees(atan2(dy, horizontal))
        if (pitch < minOf(pitchInner, pitchOuter) || pitch > maxOf(pitchInner, pitchOuter)) return false
        val yaw = Math.toDegrees(atan2(-dx, dz))
        return abs(yaw) <= zCoverage / 2
    }
}
