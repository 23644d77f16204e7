/*
 * A serializable action that writes id as the display name of guns held by selected server
 * players. createContext wraps createPrimary's result for selector in a SelectorEvent, and execute
 * uses that element's kind to pick the entities.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import com.tacz.guns.api.item.IGun
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SetTexture")
data class SetTexture(
    val id: String? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null
) : Action {
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        // Only players holding a gun in the main hand are affected
        for (entity in element.kind.selectEntities(context)) {
            if (entity is ServerPlayer) {
                val stack = entity.m_21205_()
                // Stacks that getIGunOrNull rejects are skipped, and a null id is still passed to
                // setDisplayName.
                IGun.getIGunOrNull(stack) ?: continue
                GunNbtHelper.setDisplayName(stack, id)
            }
        }
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element {
        return SelectorEvent(createPrimary(selector, context))
    }

    companion object {
        val EXAMPLE = SetTexture(AesCipher.decrypt("", longArrayOf()))
    }
}
