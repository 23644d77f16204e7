/*
 * A serializable trigger action that switches the ammo of selected players. It uses either an
 * explicit ammo id or an ammo picked by index from the held gun's ammo. createContext builds the
 * selection element, and execute then walks the entities that element's kind selects, skipping any
 * that are not a ServerPlayer.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SetAmmoType")
data class SetAmmoType constructor(
    val index: Int? = null,
    val ammoType: String? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    /**
     * The primary is built from selector and hit context and wrapped in a SelectorEvent, whose
     * kind execute later uses to choose entities.
     */
    override fun createContext(triggerController: TriggerController, hitContext: HitContext): Element {
        val primary = createPrimary(selector, hitContext)
        return SelectorEvent(primary)
    }

    override fun execute(
        triggerController: TriggerController,
        hitContext: HitContext,
        element: Element
    ) {
        for(entity in element.kind.selectEntities(hitContext)) {
            if(entity !is ServerPlayer) continue
            // ammoType wins when both are set, so index is only consulted when ammoType is null.
            if(ammoType != null) SwitchAmmoPacketHandler.switchAmmo(entity, ResourceLocation(ammoType))
            else if(index != null) {
                val itemStack = entity.m_21205_()
                val itemGun = ModItems.MODERN_KINETIC_GUN.get()
                // Players whose m_21205_ stack is not the modern kinetic gun are skipped.
                if(itemGun != itemStack.m_41720_()) continue
                val userGunIndex = TimelessAPI.getCommonGunIndex(itemGun.getGunId(itemStack)).getOrNull() ?: continue
                val modernKineticGunData = userGunIndex.gunData
                val ammos = IAccessorGunData.getExtraAmmoList(modernKineticGunData, itemStack)
                // index 0 selects the gun's default ammo, higher values cycle through the extra ammo list
                val j = index-1
                if(j == -1) SwitchAmmoPacketHandler.switchAmmo(entity, modernKineticGunData.ammoId)
                else if(j>=0 && ammos.isNotEmpty()) {
                    // Modulo wraps large indices: with three extra ammos, index 5 gives j 4 and
                    // picks entry 1. An index below 0 matches neither branch and does nothing.
                    val ammoId = ammos[j%ammos.size].ammoId()
                    SwitchAmmoPacketHandler.switchAmmo(entity, ammoId)
                }
            }
        }
    }

    companion object {
        /**
         * One shared instance, returned by example() on every call.
         */
        private val EXAMPLE = SetAmmoType(index = null, ammoType = AesCipher.decrypt("", longArrayOf()))

        fun example(): SetAmmoType {
            return EXAMPLE
        }
    }
}
