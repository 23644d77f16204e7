/*
 * Wraps one keyed string entry of a CompoundTag as a nullable value, reporting the string tag type
 * as its id.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class StringNbtTag(key: String) : NullableEntry<String>(key) {
    // NBT id of a string tag
    override val tagType = Tag.TAG_STRING.toInt()

    override operator fun get(tag: CompoundTag?): String? {
        // has(tag) guards the !! below, so a null tag or one failing the check yields null instead
        // of throwing.
        if (!has(tag)) return null
        return tag!!.m_128461_(key)
    }

    override operator fun set(tag: CompoundTag, value: String?) {
        if (value != null) {
            tag.m_128359_(key, value)
        } else {
            tag.m_128473_(key)
        }
    }
}
