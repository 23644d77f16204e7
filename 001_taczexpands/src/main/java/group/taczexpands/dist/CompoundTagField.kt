/*
 * Reads and writes a nested compound tag under this entry's key, with a missing entry read as
 * null.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class CompoundTagField(key: String?) : NullableEntry<CompoundTag>(key) {
    // NBT type id of a compound tag
    override val tagType = Tag.TAG_COMPOUND.toInt()

    override operator fun get(tag: CompoundTag?): CompoundTag? {
        // has(tag) is checked first, so the non-null assertion on tag only runs after has has
        // accepted it.
        return if (!has(tag)) null else tag!!.m_128469_(key)
    }

    override fun set(tag: CompoundTag, value: CompoundTag?) {
        if (value != null) {
            tag.m_128365_(key, value)
        } else {
            tag.m_128473_(key)
        }
    }
}
