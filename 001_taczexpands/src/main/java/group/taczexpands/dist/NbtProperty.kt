/*
 * Typed access to one key in a CompoundTag, where subclasses supply tagType, get and set.
 * getOrDefault and getOrSet check has first, then either fall back to defaultValue or store the
 * generator's output. ItemStack overloads delegate to the tag versions, reading through m_41783_
 * and writing through m_41784_.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

abstract class NbtProperty<T>(val key: String, val defaultValue: () -> T) {
    abstract val tagType: Int
    fun unset(tag: CompoundTag?) { tag?.m_128473_(key) }
    fun unset(stack: ItemStack) { unset(stack.m_41783_()) }


    fun getOrDefault(tag: CompoundTag?): T {
        if (!has(tag)) { return defaultValue() }
        @Suppress("UNCHECKED_CAST")
        return get(tag) as T
    }

    fun has(tag: CompoundTag?): Boolean {
        // A null tag reports no key, so getOrDefault on it returns the default.
        if (tag == null) { return false }
        return tag.m_128425_(key, tagType)
    }

    protected abstract fun get(tag: CompoundTag?): T?

    abstract fun set(tag: CompoundTag, value: T)

    fun getOrDefault(item: ItemStack): T = getOrDefault(item.m_41783_())


    fun has(item: ItemStack): Boolean = has(item.m_41783_())


    fun getOrSet(tag: CompoundTag, generator: () -> T): T {
        if (!has(tag)) { set(tag, generator()) }
        @Suppress("UNCHECKED_CAST")
        return get(tag) as T
    }

    fun getOrSet(item: ItemStack, generator: () -> T): T = getOrSet(item.m_41784_(), generator)

    fun set(item: ItemStack, value: T) { set(item.m_41784_(), value) }
}
