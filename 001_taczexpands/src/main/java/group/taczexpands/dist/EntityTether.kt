/*
 * Binds two living entities and, on each updateTether call, moves one or both toward the other
 * according to hookData's mode and force. tick counts calls and is passed to EntityPuller.canPull.
 * Setting removed makes every later call return false without touching either entity.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityTether(
    val from: LivingEntity,
    val to: LivingEntity,
    val hookData: HookContext,
) {
    var removed: Boolean = false

    var tick: Int = 0

    // Returns true while the tether is still pulling, false once it should be dropped.
    fun updateTether(): Boolean {
        if (removed) return false
        // Counting happens before any check, so the first call passes tick 1 to canPull, and the
        // count grows even on calls that return false.
        tick++
        val type = hookData.type
        val force = hookData.force
        if (from.m_6084_() && to.m_6084_() && from.m_9236_() == to.m_9236_()) {
            // When the separation computed from the two entities exceeds hookData.maxLength, the
            // tether ends before any pull.
            if (to.m_20182_().m_82546_(from.m_20182_()).m_82553_() > hookData.maxLength) {
                return false
            }
            val canInteract = when (type) {
                HookMode.PULLING -> EntityPuller.canPull(to, from, tick)
                HookMode.CHASING -> EntityPuller.canPull(from, to, tick)
                HookMode.CONVERGING -> EntityPuller.canPull(from, to, tick) && EntityPuller.canPull(to, from, tick)
            }
            if (!canInteract) return false
            // If from's box meets to's box expanded by 2.0, the call returns false, so pulling
            // stops once the pair is close.
            val overlap = to.m_20191_().m_82400_(2.0)
            if (from.m_20191_().m_82381_(overlap)) return false
            when (type) {
                HookMode.PULLING -> EntityPuller.pullTowards(to, from.m_20182_(), force)
                HookMode.CHASING -> EntityPuller.pullTowards(from, to.m_20182_(), force)
                HookMode.CONVERGING -> {
                    // Both targets are read before either pull, and each side gets half the force:
                    // a force of 4.0 moves each side with 2.0.
                    val toPos = to.m_20182_()
                    val fromPos = from.m_20182_()
                    EntityPuller.pullTowards(from, toPos, force / 2.0)
                    EntityPuller.pullTowards(to, fromPos, force / 2.0)
                }
            }
            return true
        }
        return false
    }
}
