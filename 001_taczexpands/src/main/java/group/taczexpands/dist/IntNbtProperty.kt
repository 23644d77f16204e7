/*
 * Stores one integer under a fixed key in a CompoundTag, with a lazily supplied default coming
 * from NbtDefaultProperty.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class IntNbtProperty(
    key: String,
    defaultValue: () -> Int
) : NbtDefaultProperty<Int>(key, defaultValue) {
    /**
     * Tag.TAG_INT is widened to Int here so it fits the base class's property type.
     */
    override val tagType: Int = Tag.TAG_INT.toInt()

    override fun get(tag: CompoundTag?): Int? {
        return tag!!.m_128451_(key)
    }

    override fun set(tag: CompoundTag, value: Int) {
        tag.m_128405_(key, value)
    }
}
