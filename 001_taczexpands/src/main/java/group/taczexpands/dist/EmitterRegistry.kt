/*
 * Holds a shared list of emitters and reports whether any active emitter in the same level blocks
 * sight along a segment.
 */
package group.taczexpands.dist

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

object EmitterRegistry {
    private val emitters = mutableListOf<Emitter>()

    fun hasActiveEmitter(level: Level, center: Vec3, end: Vec3): Boolean {
        return emitters.any { it.blockSight && it.isActive() && it.level == level && it.intersects(center, end) }
    }

    fun removeInactive() {
        // Expired emitters stay listed and keep being checked until this runs.
        emitters.removeIf { it.isExpired() }
    }

    fun addEmitter(emitter: Emitter) {

        emitters.add(emitter)
    }
}
