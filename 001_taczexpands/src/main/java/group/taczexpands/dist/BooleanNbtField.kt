/*
 * Reads and writes a nullable Boolean under one key of a CompoundTag; setting null removes the key
 * rather than storing a value.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class BooleanNbtField(key: String) : NullableEntry<Boolean>(key) {

    override fun get(tag: CompoundTag?): Boolean? {
        if (!has(tag)) return null
        return tag!!.m_128471_(key)
    }

    override fun set(tag: CompoundTag, value: Boolean?) {
        if (value != null) tag.m_128379_(key, value)
        else tag.m_128473_(key)
    }

    // NBT byte tag id
    override val tagType: Int
        get() = Tag.TAG_BYTE.toInt()
}
