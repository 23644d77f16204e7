/*
 * Builds a map from the inaccuracy table in the gun's common index, turning each key into its name
 * string. Every failed step returns an empty map rather than null.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunInaccuracyMapVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        gunHolder: Entity?
    ): Map<String, Any?> {
        val gun: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gunStack = (gunHolder as? LivingEntity)?.m_21205_() ?: return emptyMap()

        if (gunStack.m_41720_() != gun) {
            return emptyMap();
        }

        // Nothing is read while the stack is firing, which also yields an empty map.
        if (GunNbtHelper.isFiring(gunStack)) {
            return emptyMap();
        }

        // Get gun
        val gunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull() ?: return emptyMap()

        val inaccuracy = gunIndex.gunData.inaccuracy ?: return emptyMap()

        // Keys become it.key.name while values pass through unchanged. If two keys share a name,
        // toMap keeps the later entry.
        return inaccuracy
            .map { it.key.name to it.value }
            .toMap()
    }

}
