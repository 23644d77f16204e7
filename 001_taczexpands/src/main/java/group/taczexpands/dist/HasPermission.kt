/*
 * Serializable event filter, tagged "HasPermission" when serialized, that accepts a hit only if a
 * Bukkit server is detected and the bridge reports that the hit's player holds the stored node.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("HasPermission")
data class HasPermission(val node: String) : EventFilter {

    companion object {
        private val EXAMPLE = HasPermission(AesCipher.decrypt("", longArrayOf()))

        fun getExample(): HasPermission {
            return EXAMPLE
        }
    }

    // Permission checks are only available when a Bukkit server is present.
    override fun accepts(context: HitContext): Boolean {
        return if (BukkitDetector.INSTANCE.isBukkitPresent()) {
            BukkitBridge.hasPermission(context.player, node)
        } else {
            // Without Bukkit, every hit is rejected regardless of the node.
            false
        }
    }

}
