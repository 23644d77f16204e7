/*
 * Carries one client action from server to client. encode writes the action's ordinal, an int, two
 * floats, then a presence flag before each of the optional hook info and velocity; decode reads
 * them back in the same order, so both sides must keep that layout in step. An optional part whose
 * flag is false decodes as null.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

/** S→C: an action for the client to run, with its number, two parameters, hook and velocity. */
data class ActionPacket(
    val action: Action,
    val value: Int = 0,
    val param1: Float = 0f,
    val param2: Float = 0f,
    val hookInfo: HookAttachInfo? = null,
    val velocity: Vec3? = null
) {
    /** The form Java callers use: the full argument list with a mask of the arguments left at their defaults. */
    constructor(
        action: Action, value: Int, param1: Float, param2: Float,
        hookInfo: HookAttachInfo?, velocity: Vec3?, defaults: Int, marker: Any?
    ) : this(
        action,
        if (defaults and 2 != 0) 0 else value,
        if (defaults and 4 != 0) 0f else param1,
        if (defaults and 8 != 0) 0f else param2,
        if (defaults and 16 != 0) null else hookInfo,
        if (defaults and 32 != 0) null else velocity
    )

    /**
     * Constants travel as their ordinal, so reordering or inserting one changes what both ends
     * read.
     */
    enum class Action {
        BindCamera, SaveDrawStack, Draw, Reload, ForceShoot, MeleeAttack, BindTarget, BindLockingTime,
        BindCurrentLockingTime, SetVelocity, Frostbite, Rotate, RefreshCache, Shoot, Inspect, Hook, StopShake
    }

    companion object {
        @JvmStatic
        fun encode(msg: ActionPacket, buf: FriendlyByteBuf) {
            buf.writeInt(msg.action.ordinal)
            buf.writeInt(msg.value)
            buf.writeFloat(msg.param1)
            buf.writeFloat(msg.param2)
            buf.writeBoolean(msg.hookInfo != null)
            msg.hookInfo?.encode(buf)
            buf.writeBoolean(msg.velocity != null)
            msg.velocity?.let { writeVec(buf, it) }
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): ActionPacket {
            // An ordinal past the last constant throws here instead of yielding an action.
            val action = Action.entries[buf.readInt()]
            val value = buf.readInt()
            val param1 = buf.readFloat()
            val param2 = buf.readFloat()
            val hook = if (buf.readBoolean()) HookAttachInfo.decode(buf) else null
            val velocity = if (buf.readBoolean()) readVec(buf) else null
            // Rebuilt through the primary constructor, so no default mask applies on the receiving
            // side.
            return ActionPacket(action, value, param1, param2, hook, velocity)
        }

        private fun writeVec(buf: FriendlyByteBuf, v: Vec3) {
            // Writes x, y, z as doubles; readVec reads them in the same order into a new Vec3.
            buf.writeDouble(v.f_82479_)
            buf.writeDouble(v.f_82480_)
            buf.writeDouble(v.f_82481_)
        }

        private fun readVec(buf: FriendlyByteBuf) = Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())

        /**
         * Expose encode and decode as java.util.function objects for Java callers.
         */
        @JvmStatic
        fun encoder(): BiConsumer<ActionPacket, FriendlyByteBuf> = BiConsumer(::encode)

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ActionPacket> = Function(::decode)
    }
}
