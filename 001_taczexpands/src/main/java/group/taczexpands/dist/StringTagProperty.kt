/*
 * Writes and reads a String value under this property's key in a CompoundTag, passing key and
 * default supplier to NbtDefaultProperty; get throws if the tag is null.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class StringTagProperty(key: String, function: () -> String) : NbtDefaultProperty<String>(key, function) {
    override val tagType: Int = ((6 ushr 3) shr 3 and 0x270961ee shl 3) xor 8

    /**
     * 设置属性值
     * @param value 属性值
     */
    override operator fun set(tag: CompoundTag, value: String) {
        tag.m_128359_(key, value)
    }

    /**
     * 获取属性值
     */
    override operator fun get(tag: CompoundTag?): String {
        return tag!!.m_128461_(key)
    }
}
