/*
 * Applies a list of modify parameters to entities in two steps: createContext builds one selector
 * event per parameter, and execute then pairs each parameter with the child at the same index. A
 * parameter that throws is logged by name and skipped, so the rest still run. The companion keeps
 * one shared example instance.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Modify")
public data class ModifyAction(
    @SerialName("params")
    val parameters: List<ModifyParameter>,
    override val delay: Int? = null
) : Action {
    /**
     * The children keep the order of parameters, and execute relies on that order to match them by
     * index.
     */
    override fun createContext(controller: TriggerController, context: HitContext): Element = DataList(
        parameters.map { parameter -> SelectorEvent(createPrimary(parameter.selector, context)) }
    )

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        for ((index, modify) in parameters.withIndex()) {
            try {
                modify.applyToEntities(context, element.children[index])
            } catch (exception: Exception) {
                TacEntityUtils.getLogger().error("Modify error ${modify.name}. Skipping. ", exception)
            }
        }
    }
    public companion object {
        private val componentNames = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )

        // Shared sample instance, created once
        private val EXAMPLE = ModifyAction(
            listOf(
                ModifyParameter(
                    componentNames[0],
                    expressionStr = componentNames[1]
                )
            )
        )

        /**
         * Returns the same instance on every call.
         */
        public fun example(): ModifyAction = EXAMPLE
    }
}
