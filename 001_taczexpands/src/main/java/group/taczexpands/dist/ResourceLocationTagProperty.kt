/*
 * Stores a ResourceLocation in a CompoundTag as its string form under key, and parses that string
 * back when it is read.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation

class ResourceLocationTagProperty(key: String, defaultValue: () -> ResourceLocation) :
    NbtDefaultProperty<ResourceLocation>(key, defaultValue) {

    override val tagType: Int = 6 xor 11 + 3

    override fun get(tag: CompoundTag?): ResourceLocation {
        // A null tag fails the !! assertion here.
        return ResourceLocation(tag!!.m_128461_(key))
    }

    override fun set(tag: CompoundTag, value: ResourceLocation) {
        tag.m_128359_(key, value.toString())
    }
}
