/*
 * Reads and writes an optional ResourceLocation kept as an NBT string under this key: get returns
 * null unless has accepts the tag and otherwise parses the stored string, while set writes the
 * location's string form or removes the key for null.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceLocation

/**
 * 可空键
 */
class ResourceLocationTag(key: String?) : NullableEntry<ResourceLocation>(key) {
    /**
     * 获取数据的原始操作
     * @return 返回原始数据
     */
    override operator fun get(tag: CompoundTag?): ResourceLocation? {
        if (!this.has(tag)) {
            return null
        }
        // The !! relies on has having returned false for a null tag.
        return ResourceLocation(tag!!.m_128461_(this.key))
    }

    // NBT string tag type
    override val tagType: Int = Tag.TAG_STRING.toInt()

    override fun set(tag: CompoundTag, t: ResourceLocation?) {
        if (t != null) {
            tag.m_128359_(this.key, t.toString())
        } else {
            tag.m_128473_(this.key)
        }
    }
}
