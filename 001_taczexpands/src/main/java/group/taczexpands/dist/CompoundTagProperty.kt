/*
 * Reads and writes a compound-valued NBT entry under key in a parent CompoundTag and reports the
 * compound tag id.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class CompoundTagProperty(key: String, default: () -> CompoundTag) : NbtDefaultProperty<CompoundTag>(key, default) {

    override val tagType: Int = Tag.TAG_COMPOUND.toInt()

    override fun get(tag: CompoundTag?): CompoundTag {
        // A null tag throws NullPointerException.
        return tag!!.m_128469_(key)
    }

    override fun set(tag: CompoundTag, value: CompoundTag) {
        tag.m_128365_(key, value)
    }
}
