/*
 * Carries one input action state to the client. encode writes the action ordinal and two booleans,
 * and decode reads them back in the same order. encoder and decoder wrap these as the function
 * objects that a channel registration takes.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf

/**
 * S→C: a player input action is cancelled ([isEnabled] false) or released again (see [MissileMessenger]).
 */
class InputAction(private val action: Action, private val enabled: Boolean, private val local: Boolean) {

    /**
     * On the wire an action is its ordinal, so reordering or inserting constants changes which
     * action a client reads.
     */
    enum class Action { Reload, Aim, Zoom, Fire, Sprint, Inspect, Rotate, Inventory, Walk, MissileFire, Jump, ShootKey }

    fun getAction(): Action = action
    fun isEnabled(): Boolean = enabled
    fun isLocal(): Boolean = local

    companion object {

        @JvmStatic
        fun encode(
            message: InputAction,
            buf: FriendlyByteBuf
        ) {
            buf.writeInt(message.action.ordinal)
            buf.writeBoolean(message.enabled)
            buf.writeBoolean(message.local)
        }

        @JvmStatic
        fun encoder(): BiConsumer<InputAction, FriendlyByteBuf> {
            return BiConsumer(::encode)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): InputAction {
            // An ordinal beyond Action.entries throws. The two booleans are read as enabled and
            // then local, matching encode.
            return InputAction(Action.entries[buf.readInt()], buf.readBoolean(), buf.readBoolean())
        }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, InputAction> {
            return Function(::decode)
        }
    }
}
