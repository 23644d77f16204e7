/*
 * Supplies int, float and string values by key to EventHooks, reading them from
 * ClientVariableManager only when the given entity equals Minecraft.m_91087_().f_91074_. A null
 * entity or any other entity gets a default value instead. The three getters are hooked in only
 * after registerHandlers runs.
 */
package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.world.entity.LivingEntity

object PlayerValueProvider {
    private lateinit var strings: Array<String>

    init {
        initStrings()
    }

    /**
     * Stored text that does not parse, for example "abc", gives null and falls back to 0, the same
     * as for any other entity.
     */
    fun getIntValue(livingEntity: LivingEntity?, key: String): Int {
        if(livingEntity != null && livingEntity == Minecraft.m_91087_().f_91074_) {
            return ClientVariableManager.getVariable(key).toIntOrNull() ?: 0
        }
        return 0
    }

    fun getFloatValue(livingEntity: LivingEntity?, key: String): Float {
        if(livingEntity != null && livingEntity == Minecraft.m_91087_().f_91074_) {
            return ClientVariableManager.getVariable(key).toFloatOrNull() ?: 0f
        }
        return 0f
    }

    fun getStringValue(livingEntity: LivingEntity?, key: String): String {
        if(livingEntity != null && livingEntity == Minecraft.m_91087_().f_91074_) {
            return ClientVariableManager.getVariable(key)
        }
        // The fallback is the first element of strings, which the init block fills before any
        // method of the object can run.
        return strings[0]
    }

    fun registerHandlers() {
        EventHooks.registerIntValue(::getIntValue)
        EventHooks.registerFloatValue(::getFloatValue)
        EventHooks.registerStringValue(::getStringValue)
    }

    private fun initStrings() {
        strings = arrayOf(AesCipher.decrypt("", longArrayOf()))
    }
}
