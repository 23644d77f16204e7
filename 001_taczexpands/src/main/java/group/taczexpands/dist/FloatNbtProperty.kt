package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

/** A nullable entry that parses a single float from NBT. */
class FloatNbtProperty(key: String) : NullableEntry<Float>(key) {
    override val tagType = 5 // float tag type

    override fun get(tag: CompoundTag?) = if (!has(tag)) null else tag!!.m_128457_(key)

    override fun set(tag: CompoundTag, value: Float?) {
        if (value != null)
            tag.m_128350_(key, value)
        else
            tag.m_128473_(key)
    }
}
