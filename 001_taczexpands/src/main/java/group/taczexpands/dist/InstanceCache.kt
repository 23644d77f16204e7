package group.taczexpands.dist

import java.util.UUID
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceLocation

/**
 * Cache of [EntityAnimator] instances.
 * Maps each entity UUID to its [EntityAnimator] instance.
 */
object InstanceCache {

    private val stringTable = initStrings()

    /** Cached animator instances keyed by entity UUID. */
    private val cachedInstances = mutableMapOf<UUID, EntityAnimator>()

    /** Register entity lifecycle callbacks. */
    fun registerCallbacks() {
        CustomDataEntity.clientTickDelegate = { onActivate(it) }
        CustomDataEntity.clientRemoveDelegate = { removeInstance(it) }
        CustomDataEntity.clientDeathDelegate = { onDeactivate(it) }
    }

    /** Read the resource location from NBT if present. */
    fun readLocation(entity: CustomDataEntity): ResourceLocation? {
        val nbt = entity.getRenderData()
        return if (nbt.m_128425_(stringTable[12], Tag.TAG_STRING.toInt())) {
            ResourceLocation(nbt.m_128461_(stringTable[13]))
        } else {
            null
        }
    }

    /** Let the cached animator of the given entity play its animation, if one exists. */
    fun onActivate(entity: CustomDataEntity) {
        if (cachedInstances.containsKey(entity.m_20148_())) {
            cachedInstances[entity.m_20148_()]!!.tryPlayAnimation()
        }
    }

    /** Get all cached animator instances. */
    fun getCachedInstances(): Map<UUID, EntityAnimator> = cachedInstances

    /** Remove the animator for the given entity. */
    fun removeInstance(entity: CustomDataEntity) {
        if (cachedInstances.containsKey(entity.m_20148_())) {
            cachedInstances.remove(entity.m_20148_())
        }
    }

    /**
     * Create or retrieve the animator for the given entity.
     * Returns null if the entity's render data lacks a required key.
     */
    fun createInstance(entity: CustomDataEntity): EntityAnimator? {
        if (!cachedInstances.containsKey(entity.m_20148_())) {
            try {
                val dataTag = entity.getRenderData()
                if (!dataTag.m_128441_(stringTable[0]) || !dataTag.m_128441_(stringTable[1]) || !dataTag.m_128441_(stringTable[2]) || !dataTag.m_128441_(stringTable[3])
                    || !dataTag.m_128441_(stringTable[4])
                ) {
                    return null
                }

                val objectId = ResourceLocation(dataTag.m_128461_(stringTable[5]))
                val modelId = ResourceLocation(dataTag.m_128461_(stringTable[6]))
                val overridePath = dataTag.m_128461_(stringTable[7])
                val textureOverride = if (overridePath == stringTable[8]) null else ResourceLocation(overridePath)
                val prefixValue = dataTag.m_128461_(stringTable[9])
                val texturePrefix = if (prefixValue == stringTable[10]) null else prefixValue
                val variantIndex = dataTag.m_128451_(stringTable[11])
                cachedInstances[entity.m_20148_()] = EntityAnimator(
                    entity,
                    objectId,
                    modelId,
                    textureOverride,
                    texturePrefix,
                    variantIndex
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return cachedInstances[entity.m_20148_()]
    }

    /** Clear all cached instances. */
    fun clearCache() {
        cachedInstances.clear()
    }

    private fun initStrings(): Array<String> {
        return arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    /** Trigger death animation on deactivation. */
    fun onDeactivate(entity: CustomDataEntity) {
        if (cachedInstances.containsKey(entity.m_20148_())) {
            cachedInstances[entity.m_20148_()]!!.playDeathAnimationFromNbt()
        }
    }
}
