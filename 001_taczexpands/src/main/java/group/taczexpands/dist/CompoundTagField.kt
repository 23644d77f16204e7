package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class CompoundTagField(s: String?) : NullableEntry(s) {
    // NBT type id of a compound tag
    private val tagType = 10

    override operator fun get(tag: CompoundTag?): CompoundTag? {
        return if (!has(tag)) null else tag!!.m_128469_(key)
    }

    fun set(tag: CompoundTag, value: CompoundTag?) {
        if (value != null) {
            tag.m_128365_(key, value)
        } else {
            tag.m_128473_(key)
        }
    }

    override fun getTagType(): Int {
        return tagType
    }

    override fun set(tag: CompoundTag, value: Any?) {
        set(tag, value as CompoundTag?)
    }
}
