/*
 * Chooses between two follow-up actions based on a condition, and is serialized under the name
 * "Branch". Execution checks the ChainCondition against the hit context, then runs succeeded when
 * it accepts and failed otherwise; a null action for the chosen side does nothing. The element
 * argument is not passed on. Equality, hashing and the text form cover all four properties.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Branch")
data class Branch(
    val chainCondition: ChainCondition,
    val succeeded: ChainAction? = null,
    val failed: ChainAction? = null,
    override val delay: Int? = null
): Action {
    /**
     * Only one side runs per call; the other action is untouched.
     */
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        if (chainCondition.accepts(context)) {
            succeeded?.execute(controller, context)
        } else {
            failed?.execute(controller, context)
        }
    }
    fun getDelayValue(): Int? {
        return delay
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Branch) return false
    
        if (chainCondition != other.chainCondition) return false
        if (succeeded != other.succeeded) return false
        if (failed != other.failed) return false
        if (delay != other.delay) return false
    
        return true
    }
    override fun hashCode(): Int {
        var result = chainCondition.hashCode()
        result = 31 * result + (succeeded?.hashCode() ?: 0)
        result = 31 * result + (failed?.hashCode() ?: 0)
        // A null delay adds 0 here, like a delay of 0; equals still tells them apart.
        result = 31 * result + (delay ?: 0)
        return result
    }
    override fun toString(): String {
        return "Branch(chainCondition=$chainCondition, succeeded=$succeeded, failed=$failed, delay=$delay)"
    }

    companion object {
        /**
         * Built once and shared; with both actions null, executing it does nothing either way.
         */
        private val EXAMPLE = Branch(
            chainCondition = ChainCondition.EXAMPLE
        )

        fun getExample(): Branch {
            return EXAMPLE
        }
    }
}
