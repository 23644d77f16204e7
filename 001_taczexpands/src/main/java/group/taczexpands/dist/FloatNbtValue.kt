package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class FloatNbtValue(key: String, defaultValue: () -> Float) : NbtDefaultProperty<Float>(key, defaultValue) {
    // NBT tag id of a float
    override val tagType: Int = 5

    override fun set(tag: CompoundTag, float: Float) {
        tag.m_128350_(key, float)
    }

    override fun get(tag: CompoundTag?): Float? = tag!!.m_128457_(key)
}
