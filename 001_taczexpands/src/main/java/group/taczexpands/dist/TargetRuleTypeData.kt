package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob

/**
 * Sets the attack target of the selected mobs (by default the context's target) to the first entity [target]
 * finds (by default the player); a target that is not a living entity clears it.
 */
@Serializable
@SerialName("TargetRuleTypeData")
data class TargetRuleTypeData(
    val target: SelectorData? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null,
) : Action {
    // children: selector, target
    override fun createContext(controller: TriggerController, context: HitContext): Element = DataList(
        listOf(
            SelectorEvent(createPrimary(selector ?: SelectorData.defaultSecondary(), context)),
            SelectorEvent(createPrimary(target, context))
        )
    )

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val newTarget = element.children[1].kind.selectFirst(context) as? LivingEntity
        for (entity in element.children[0].kind.selectEntities(context)) {
            if (entity is Mob && entity != newTarget) entity.m_6710_(newTarget)
        }
    }

    companion object {
        private val EXAMPLE = TargetRuleTypeData()

        fun example(): TargetRuleTypeData = EXAMPLE
    }
}
