/*
 * Sends one hook change to clients as a fixed-order buffer. encode writes the kind, the holder id
 * and the target id, then the point and the hook settings. decode reads them back in the same
 * order, so the two methods must change together. Both enums travel as their ordinals.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

/** A hook attached or detached, as the Hook action packet tells clients: the kind, holder id, target id (0 for a block), point and settings. */
data class HookAttachInfo(
    val type: Type,
    val fromId: Int,
    val targetId: Int,
    val pos: Vec3,
    val hookData: HookContext,
) {
    enum class Type {
        ATTACH_ENTITY,
        ATTACH_BLOCK,
        DETACH_ENTITY,
        DETACH_BLOCK
    }

    /**
     * The three doubles of pos are written in the order that decode passes them to the Vec3
     * constructor.
     */
    fun encode(buf: FriendlyByteBuf) {
        buf.writeInt(type.ordinal)
        buf.writeInt(fromId)
        buf.writeInt(targetId)
        buf.writeDouble(pos.f_82479_)
        buf.writeDouble(pos.f_82480_)
        buf.writeDouble(pos.f_82481_)
        // Only the mode ordinal, the force and the max length are written, and decode builds a new
        // HookContext from them.
        buf.writeInt(hookData.type.ordinal)
        buf.writeDouble(hookData.force)
        buf.writeDouble(hookData.maxLength)
    }

    companion object {
        @JvmStatic
        fun decode(buf: FriendlyByteBuf): HookAttachInfo {
            // An ordinal outside Type.entries throws instead of giving a value, so adding or
            // reordering constants changes what both sides read.
            val type = Type.entries[buf.readInt()]
            val fromId = buf.readInt()
            val targetId = buf.readInt()
            val pos = Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())
            val context = HookContext(HookMode.entries[buf.readInt()], buf.readDouble(), buf.readDouble())
            return HookAttachInfo(type, fromId, targetId, pos, context)
        }
    }
}
