package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

sealed class NbtProperty(val key: String, val defaultValue: () -> Any?) {
    abstract fun getTagType(): Int
    fun unset(tag: CompoundTag?) { tag?.m_128473_(key) }
    fun unset(stack: ItemStack) { unset(stack.m_41783_()) }


    fun getOrDefault(tag: CompoundTag?): Any? {
        if (!has(tag)) { return defaultValue() }
        return get(tag)
    }

    fun has(tag: CompoundTag?): Boolean {
        if (tag == null) { return false }
        return tag.m_128425_(key, getTagType())
    }

    protected abstract fun get(tag: CompoundTag?): Any?

    abstract fun set(tag: CompoundTag?, value: Any?)

    fun getOrDefault(item: ItemStack): Any? = getOrDefault(item.m_41783_())


    fun has(item: ItemStack): Boolean = has(item.m_41783_())


    fun getOrSet(tag: CompoundTag?, generator: () -> Any?): Any? {
        if (!has(tag)) { set(tag, generator()) }
        return get(tag)
    }

    fun getOrSet(item: ItemStack, generator: () -> Any?): Any? = getOrSet(item.m_41784_(), generator)

    fun set(item: ItemStack, value: Any?) { set(item.m_41784_(), value) }
}
