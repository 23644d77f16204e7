/*
 * Stores a float property under its key in a compound tag, and reports the float tag type.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class FloatNbtValue(key: String, defaultValue: () -> Float) : NbtDefaultProperty<Float>(key, defaultValue) {
    // NBT tag id of a float
    override val tagType: Int = Tag.TAG_FLOAT.toInt()

    override fun set(tag: CompoundTag, float: Float) {
        tag.m_128350_(key, float)
    }

    /**
     * Needs a non-null tag, or this throws.
     */
    override fun get(tag: CompoundTag?): Float? = tag!!.m_128457_(key)
}
