/*
 * Holds a serializable list of variable names and manages the global config kept by
 * VolatileVariables: resetDefaults replaces it with a fresh default, while load merges decoded
 * entries into it, so repeated loads accumulate until the next reset.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class VolatileVariablesConfig(
    val variables: MutableList<String> = mutableListOf(S[0])
){

    companion object {
        private val S:Array<String> = arrayOf(
            AesCipher.decrypt("",longArrayOf(1, 2, 3)),
            AesCipher.decrypt("",longArrayOf(4, 5, 6)),
            AesCipher.decrypt("",longArrayOf(7, 8, 9))
        )

        @JvmStatic
        fun resetDefaults(){
            VolatileVariables.setGlobalVariables(VolatileVariablesConfig())
        }

        // Decodes a serialized config and adds its variables to the global config.
        @JvmStatic
        fun load(yamlBytes: ByteArray) {
            try {
                val config = TacEntityUtils.getYaml().decodeFromString<VolatileVariablesConfig>(String(yamlBytes, Charsets.UTF_8))
                // Appends without deduplication, so a name already present is added again.
                VolatileVariables.getGlobalVariables().variables.addAll(config.variables)
            } catch (e: Exception) {
                // A failed decode is only printed, and the global list stays unchanged.
                e.printStackTrace()
            }
        }
    }
}
