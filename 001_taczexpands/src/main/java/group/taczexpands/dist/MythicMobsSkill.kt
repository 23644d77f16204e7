/*
 * Runs a named MythicMobs skill on each entity chosen by the element's selector, passing
 * parameters with placeholders expanded for that entity. createContext wraps the optional caster
 * selector in the element that execute later reads to pick entities. The skill fires only when
 * Bukkit and MythicMobs are both detected.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("MythicMobsSkill")
data class MythicMobsSkill(
    val name: String,
    val caster: SelectorData? = null,
    val parameters: Map<String, String>? = null,
    val args: List<String>? = null,
    override val delay: Int? = null
) : Action {
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val entities = element.kind.selectEntities(context)
        for (entity in entities) {
            // The presence checks repeat for each entity; if either fails, the loop still visits
            // every entity but triggers nothing.
            if (BukkitDetector.INSTANCE.isBukkitPresent() && MythicMobsDetector.INSTANCE.isMythicMobsLoaded()) {
                // Expand placeholders in keys and values; entries where either cannot be expanded are dropped
                val processedParams = parameters?.mapNotNull { (k, v) ->
                    ExpressionFunctions.expandPlaceholders(k, args, context, entity)?.let { key ->
                        ExpressionFunctions.expandPlaceholders(v, args, context, entity)?.let { value ->
                            key to value
                        }
                    }
                }?.toMap(LinkedHashMap())
                // processedParams is null when no parameters are set; the LinkedHashMap keeps the
                // declared entry order.
                SkillExecutor.trigger(name, entity, context.player, processedParams)
            }
        }
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element = SelectorEvent(createPrimary(caster, context))

    companion object {
        // Built once with the companion; getExample returns this same instance on every call.
        private val EXAMPLE = MythicMobsSkill(
            name = AesCipher.decrypt("", longArrayOf())
        )

        fun getExample(): MythicMobsSkill = EXAMPLE
    }
}
