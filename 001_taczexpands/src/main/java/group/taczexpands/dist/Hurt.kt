/*
 * Defines a serializable Hurt action that damages entities picked by selectors. createContext
 * builds three selector events in a fixed order, and execute reads them back by index from the
 * element's children. For each target, execute resolves the damage type and builds a damage source
 * from the first direct and indirect entities. It then evaluates the amount expression against
 * that target and applies it, either as is or scaled by percentageBase.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import com.tacz.guns.init.ModDamageTypes
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.damagesource.DamageSource

/**
 * To Apply Damage to Entity.
 *
 * @property type Damage type.
 * @property indirectFrom The source entity of damage.
 * @property directFrom The direct entity of damage.
 * @property selector The attack to entity.
 * @property amount The amount of damage.
 * @property modifier see [DamageMode]
 */
@Serializable
@SerialName("Hurt")
data class Hurt(
    val type: String,
    val modifier: DamageMode = DamageMode.VALUE,
    val amount: String = decodedStrings[0],
    val indirectFrom: SelectorData? = null,
    val directFrom: SelectorData? = null,
    val selector: SelectorData? = null,
    override val delay: Int? = null
) : Action {
    override fun execute(
        controller: TriggerController,
        context: HitContext,
        element: Element
    ) {
        // children follow the order built in toValue: selector, directFrom, indirectFrom
        val entities =
            element.children[0].kind.selectEntities(context)

        // An empty selection applies no damage, and each entity gets its own evaluation of the
        // amount.
        entities.forEach { entity ->
            val registry = entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
            // A type id with no registered entry falls back to the TACZ bullet damage type.
            val damageType = registry.m_203636_(ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation(type)))
                .getOrNull()
                ?: registry.m_203636_(ModDamageTypes.BULLET).get()

            val source =
                DamageSource(
                    damageType,
                    element.children[1].kind.selectFirst(context),
                    element.children[2].kind.selectFirst(context)
                )

            val e = ExpressionFunctions.buildExpressionWithDefaults(
                amount,
                context,
                entity
            )
            val dmg = e.evaluate().numberValue.toFloat()
            // In VALUE mode the result is used directly; otherwise it is scaled and floored at
            // zero, e.g. 0.5 with a base of 20 gives 10, and -0.2 gives 0.
            entity.m_6469_(source, if (modifier == DamageMode.VALUE) dmg else maxOf(0f, dmg * percentageBase(entity)))
        }
    }

    override fun createContext(
        controller: TriggerController,
        context: HitContext
    ): Element {
        // The index order here must match the children that execute reads.
        val selectors =
            arrayOf(
                SelectorEvent(createPrimary(selector, context)),
                SelectorEvent(createPrimary(directFrom, context)),
                SelectorEvent(createPrimary(indirectFrom, context))
            )
        return DataList(listOf(*selectors))
    }

    companion object {
        /**
         * Declared before EXAMPLE so the companion initializes it first; index 0 is the default
         * amount and index 3 feeds EXAMPLE.
         */
        private val decodedStrings = initStrings()

        val EXAMPLE =
            Hurt(decodedStrings[3])

        private fun initStrings() = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
        )
    }
}
