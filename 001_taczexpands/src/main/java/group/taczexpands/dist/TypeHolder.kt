/*
 * Turns a raw string into either a tag key or one resource location in the given registry, then
 * tests registry holders against whichever was set. The marker strings come from the companion
 * object, which fills them once when the class loads.
 */
package group.taczexpands.dist

import net.minecraft.core.Holder
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey

data class TypeHolder<T>(
    val resourceKey: ResourceKey<out Registry<T>>,
    val rawString: String,
) {
    var location: ResourceLocation? = null
    var tagKey: TagKey<*>? = null

    init {
        // Strings starting with strings[0] become tags named by the rest after the strings[1]
        // prefix; all others become location.
        if (rawString.startsWith(strings[0])) {
            tagKey = TagKey.m_203882_(
                resourceKey as ResourceKey<out Registry<Any?>>,
                ResourceLocation(rawString.removePrefix(strings[1]))
            )
        } else {
            location = ResourceLocation(rawString)
        }
    }
    /**
     * The tag key wins when set; the throw is reached only if both fields were set to null after
     * construction.
     */
    fun matches(holder: Holder<*>): Boolean {
        tagKey?.let { return (holder as Holder<Any?>).m_203656_(it as TagKey<Any?>) }
        location?.let { return holder.m_203373_(it) }
        throw IllegalArgumentException("Invalid TypeHolder $rawString")
    }
    companion object {
        private lateinit var strings: Array<String>

        init {
            initStrings()
        }

        private fun initStrings() {
            val key = ""
            val data = longArrayOf()
            strings = arrayOf(
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
            )
        }
    }
}
