/*
 * A serializable action that, when executed, passes its signal name and duration to the shared
 * SignalManager, ignoring the controller, context and element.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName value is the type name kotlinx.serialization uses for polymorphic Action data.
 */
@Serializable
@SerialName("TriggerSignal")
data class TriggerSignal(
    val signal: String,
    val duration : Int = 20,
    override val delay : Int? = null
) : Action {

    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        SignalManager.INSTANCE.sendSignal(signal, duration)
    }

    companion object {
        @JvmStatic
        val EXAMPLE = TriggerSignal(AesCipher.decrypt("", longArrayOf()))
    }
}
