package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

/** Moves hooked entities: whether one can still be pulled towards another, and the pull itself. */
object EntityPuller {
    /** The pulled entity must be alive, in the anchor's level and no spectator; after the first 10 ticks it must also see the anchor. */
    @JvmStatic
    fun canPull(entity: Entity, anchor: Entity, tick: Int): Boolean {
        if (!entity.m_6084_() || entity.m_5833_() || entity.m_9236_() != anchor.m_9236_()) return false
        return tick <= 10 || entity !is LivingEntity || entity.m_142582_(anchor)
    }

    /** Sets the entity's velocity towards the point at the given speed; the velocity is sent to clients and falling is reset. */
    @JvmStatic
    fun pullTowards(entity: Entity, target: Vec3, force: Double) {
        val direction = target.m_82546_(entity.m_20182_()).m_82541_()
        entity.m_20256_(direction.m_82490_(force))
        entity.f_19864_ = true
        entity.f_19789_ = 0f
    }
}
