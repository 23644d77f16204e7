package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity

// One named ScoreData entry of one value type: a value per entity (by UUID), saved with the level.
abstract class NbtField<T>(val parent: ScoreData, val key: String, val values: MutableMap<String, T>) {
    protected abstract fun get(tag: CompoundTag, key: String): T

    protected abstract fun getTagType(): Int

    protected abstract fun getDefaultValue(): T

    abstract fun set(tag: CompoundTag, key: String, value: Any?)

    fun getValue(entity: Entity): T = values[entity.m_20148_().toString()] ?: getDefaultValue()

    fun hasValue(entity: Entity): Boolean = values.containsKey(entity.m_20148_().toString())

    // A null value unsets the entity's value.
    fun setValue(entity: Entity, value: T?) {
        if (value == null) {
            values.remove(entity.m_20148_().toString())
        } else {
            values[entity.m_20148_().toString()] = value
        }
        parent.m_77762_()
    }

    fun removeValue(entity: Entity) {
        values.remove(entity.m_20148_().toString())
        parent.m_77762_()
    }

    // The entry's name under a hidden key, each value under its entity's UUID.
    fun save(): CompoundTag {
        val tag = CompoundTag()
        values.forEach { (uuid, value) -> set(tag, uuid, value) }
        tag.m_128359_(strings[0], key)
        return tag
    }

    companion object {
        private val strings = arrayOf(AesCipher.decrypt("", longArrayOf()))

        @JvmStatic
        fun <T, S : NbtField<T>> load(
            parent: ScoreData,
            tag: CompoundTag,
            constructor: (ScoreData, String, MutableMap<String, T>) -> S
        ): S {
            val field = constructor(parent, tag.m_128461_(strings[0]), mutableMapOf())
            for (uuid in tag.m_128431_()) {
                if (uuid != strings[0] && tag.m_128425_(uuid, field.getTagType())) {
                    field.values[uuid] = field.get(tag, uuid)
                }
            }
            return field
        }
    }
}
