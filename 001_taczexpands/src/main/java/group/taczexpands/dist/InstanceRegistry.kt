package group.taczexpands.dist

/**
 * Registry mapping entities to their [EntitySpawnData].
 * Manages entity lifecycle: update, removal, and death.
 */
object InstanceRegistry {

    /** Active entity-to-spawn-data mappings. */
    internal val instances = mutableMapOf<CustomDataEntity, EntitySpawnData>()

    /** Get all active entity registrations. */
    fun getInstances(): Map<CustomDataEntity, EntitySpawnData> {
        return instances
    }

    /** Remove the given entity from the registry. */
    fun removeInstance(entity: CustomDataEntity) {
        if (instances.containsKey(entity)) {
            instances.remove(entity)
        }
    }

    /** Register entity lifecycle callbacks. */
    fun registerCallbacks() {
        CustomDataEntity.serverTickDelegate = { activateOrDiscard(it) }
        CustomDataEntity.serverRemoveDelegate = { removeInstance(it) }
        CustomDataEntity.serverDeathDelegate = { deactivate(it) }
    }

    /** Update the entity's spawn data, or discard the entity if it has none. */
    fun activateOrDiscard(entity: CustomDataEntity) {
        if (!instances.containsKey(entity)) {
            entity.m_146870_()
        } else {
            instances[entity]!!.updatePosition()
        }
    }

    /** Notify the spawn data of the given entity's death. */
    fun deactivate(entity: CustomDataEntity) {
        if (instances.containsKey(entity)) {
            instances[entity]!!.triggerOnDeath()
        }
    }
}
