package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

/** A nullable entry that parses a single float from NBT. */
class FloatNbtProperty(key: String) : NullableEntry<Float>(key) {
    override val tagType = Tag.TAG_FLOAT.toInt()

    override fun get(tag: CompoundTag?) = if (!has(tag)) null else tag!!.m_128457_(key)

    override fun set(tag: CompoundTag, value: Float?) {
        if (value != null)
            tag.m_128350_(key, value)
        else
            tag.m_128473_(key)
    }
}
