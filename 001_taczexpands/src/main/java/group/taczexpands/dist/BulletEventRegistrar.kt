package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData

/**
 * The bullet's extra synced values (defined on every bullet by its mixin) and the handlers the bullet mixin runs:
 * spawn handlers once on a bullet's first tick, tick handlers every tick, each answering (steered, detonate).
 */
object BulletEventRegistrar {
    @JvmField val guidanceActive: EntityDataAccessor<Boolean> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135035_)
    @JvmField val tvOverlayTexture: EntityDataAccessor<String> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135030_)
    @JvmField val maxSpeed: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)
    @JvmField val tvRotationClamp: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)
    @JvmField val accelerationLimit: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)
    @JvmField val tvRotationLock: EntityDataAccessor<Boolean> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135035_)
    @JvmField val tvRotationClampModifier: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)
    @JvmField val speed: EntityDataAccessor<Float> = SynchedEntityData.m_135353_(EntityKineticBullet::class.java, EntityDataSerializers.f_135029_)

    private val spawnHandlers = mutableListOf<(EntityKineticBullet) -> Boolean>()
    private val tickHandlers = mutableListOf<(EntityKineticBullet) -> Pair<Boolean, Boolean>>()

    fun registerSpawnHandler(handler: (EntityKineticBullet) -> Boolean) {
        spawnHandlers.add(handler)
    }

    fun registerTickHandler(handler: (EntityKineticBullet) -> Pair<Boolean, Boolean>) {
        tickHandlers.add(handler)
    }

    /** Defines the synced values on a new bullet with their defaults. */
    @JvmStatic
    fun defineData(data: SynchedEntityData) {
        data.m_135372_(guidanceActive, false)
        data.m_135372_(tvOverlayTexture, "")
        data.m_135372_(maxSpeed, 0f)
        data.m_135372_(tvRotationClamp, 0f)
        data.m_135372_(accelerationLimit, 0f)
        data.m_135372_(tvRotationLock, false)
        data.m_135372_(tvRotationClampModifier, 0f)
        data.m_135372_(speed, 0f)
    }

    /** Runs every spawn handler; true when one of them took the bullet. */
    @JvmStatic
    fun onSpawn(bullet: EntityKineticBullet): Boolean {
        var handled = false
        for (handler in spawnHandlers) if (handler(bullet)) handled = true
        return handled
    }

    /** Runs every tick handler; (steered by any, detonate asked by any). */
    @JvmStatic
    fun onTick(bullet: EntityKineticBullet): Pair<Boolean, Boolean> {
        var steered = false
        var detonate = false
        for (handler in tickHandlers) {
            val (s, d) = handler(bullet)
            if (s) steered = true
            if (d) detonate = true
        }
        return steered to detonate
    }

}
