/*
 * Accepts a hit only when the facing-solid-block check on the hit's player equals the `is` flag.
 * It serializes under the name "IsBraced", and EXAMPLE is the instance with `is` set to true.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import group.taczexpands.dist.TacEntityUtils.isFacingSolidBlock
import net.minecraft.world.entity.player.Player

@Serializable
@SerialName("IsBraced")
data class BracedState(val `is`: Boolean) : EventFilter {
    override fun accepts(hit: HitContext): Boolean {
        return isFacingSolidBlock(hit.player as Player) == `is`
    }

    override fun toString(): String {
        return "IsBraced(is=" + `is` + ")"
    }

    companion object {
        val EXAMPLE: BracedState = BracedState(true)
    }
}
