/*
 * Stores a compound tag per entity in one ScoreData entry and mirrors it to server players.
 * `setTag` writes and sends the tag. `findTag` returns null when nothing is stored, and both
 * `resyncPlayer` and the delegate installed by `register` rely on that.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

object EntityTagSync {
    /**
     * Set once by `initStrings` during object initialization; index 0 is the entry key.
     */
    private lateinit var strings: Array<String>

    init { initStrings() }

    fun findTag(entity: LivingEntity): CompoundTag? {
        val score = ScoreData.getData().getOrCreateEntry(NbtValueType.COMPOUND_TAG, strings[0])
        // Unlike `getTag`, this returns null instead of reading when no value is stored.
        if (!score.hasValue(entity)) return null
        return score.getValue(entity)
    }

    fun syncToPlayer(entity: LivingEntity, tag: CompoundTag) {
        // Tags of non-player entities are stored but never sent.
        if (entity is ServerPlayer) {
            val payload = S2CSyncPlayerStorage(tag)
            NetworkSender.INSTANCE.sendToPlayer(payload.toBytes(), entity)
        }
    }

    fun resyncPlayer(entity: LivingEntity) {
        // Nothing is sent when the entity has no stored tag.
        val tag = findTag(entity) ?: return
        syncToPlayer(entity, tag)
    }

    fun getTag(entity: LivingEntity): CompoundTag {
        val score = ScoreData.getData().getOrCreateEntry(NbtValueType.COMPOUND_TAG, strings[0])
        return score.getValue(entity)
    }

    fun setTag(entity: LivingEntity, tag: CompoundTag) {
        val score = ScoreData.getData().getOrCreateEntry(NbtValueType.COMPOUND_TAG, strings[0])
        score.setValue(entity, tag)
        syncToPlayer(entity, tag)
    }

    private fun initStrings() {
        val encoded = longArrayOf()
        val key = ""
        strings = arrayOf(AesCipher.decrypt(key, encoded))
    }

    fun register() {
        PlayerExtraDataProvider.INSTANCE.setServerGetPlayerExtraDataDelegate {
            findTag(it)
        }
    }
}
