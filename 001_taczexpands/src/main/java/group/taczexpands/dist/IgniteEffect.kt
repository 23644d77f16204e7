/*
 * Registered for serialization under the name "Ignite", this action picks entities through an
 * optional selector and, on execution, calls m_7311_ with time on each of them and stores
 * extraDamage on each through IAccessorEntity. execute takes its entities from the element's kind,
 * such as the SelectorEvent that createContext builds from the selector and hit context.
 */
package group.taczexpands.dist

import group.taczexpands.dist.CdFactoryKt.createPrimary
import group.taczexpands.server.accessor.IAccessorEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Ignite")
data class IgniteEffect(
    val time: Int,
    val extraDamage: Float = 0.0F,
    val selector: SelectorData? = null,
    override val delay: Int? = null
) : Action {
    companion object {
        /**
         * One shared default with a time of 5, no extra damage, no selector and no delay;
         * getDefault returns this same object on every call.
         */
        private val EXAMPLE = IgniteEffect(5)

        @JvmStatic
        fun getDefault(): IgniteEffect = EXAMPLE
    }

    override fun createContext(controller: TriggerController, context: HitContext): Element {
        return SelectorEvent(createPrimary(this.selector, context))
    }

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        // Entities are selected again from the hit context at execution time, so an empty
        // selection does nothing, and the cast needs every selected entity to implement
        // IAccessorEntity.
        element.kind.selectEntities(context).forEach { entity ->
            entity.m_7311_(this.time)
            // The extra damage is stored on the entity through its mixin accessor
            (entity as IAccessorEntity).`taczexpands$setIgniteExtraDamage`(this.extraDamage)
        }
    }

    override fun toString(): String {
        return "Ignite(time=$time, extraDamage=$extraDamage, selector=$selector, delay=$delay)"
    }
}
