/*
 * Binds a nullable Int to one key of a CompoundTag, with null handled as its own case on both
 * write and read.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class IntField(key: String) : NullableEntry<Int>(key) {
    override val tagType: Int = Tag.TAG_INT.toInt()

    override operator fun set(tag: CompoundTag, value: Int?) {
        if (value != null) {
            tag.m_128405_(key, value)
        } else {
            tag.m_128473_(key)
        }
    }

    override operator fun get(tag: CompoundTag?): Int? {
        // The non-null assertion on tag runs only after has passes for it.
        return if (!has(tag)) null else tag!!.m_128451_(key)
    }
}
