/*
 * Defines a serializable event filter, tagged "HasEffect", that accepts a hit only when every
 * listed effect is active for its context.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("HasEffect")
data class HasEffect(val effects:List<EffectData>):EventFilter{
    companion object{
        @JvmStatic
        val example = HasEffect(listOf(EffectData(AesCipher.decrypt("", longArrayOf()), AesCipher.decrypt("", longArrayOf()))))
    }

    /**
     * With an empty effects list this accepts every context, because all returns true when there
     * are no elements.
     */
    override fun accepts(context: HitContext): Boolean = effects.all { it.isActiveFor(context) }
}
