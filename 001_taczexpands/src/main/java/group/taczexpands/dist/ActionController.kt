package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.phys.Vec3

/**
 * A server-requested turn of the local player's view: [speed] degrees per tick towards [yaw]
 * (an absolute yaw when [setYaw], else an amount to turn by).
 */
class ActionEvent(val speed: Float, val yaw: Float, val setYaw: Boolean) {
    private var remaining: Float? = null

    /** Turns the player one step; true once the turn is done. */
    fun apply(currentYaw: Float, setYawTo: (Float) -> Unit): Boolean {
        val left = remaining ?: (if (setYaw) wrap(yaw - currentYaw) else yaw)
        val step = if (Math.abs(left) <= speed) left else Math.signum(left) * speed
        setYawTo(currentYaw + step)
        remaining = left - step
        return remaining == 0f
    }

    private fun wrap(angle: Float): Float {
        var a = angle % 360f
        if (a > 180f) a -= 360f
        if (a < -180f) a += 360f
        return a
    }

    companion object {
        /** No event for a turn that cannot move. */
        @JvmStatic
        fun create(speed: Float, yaw: Float, setYaw: Boolean): ActionEvent? =
            if (speed > 0f) ActionEvent(speed, yaw, setYaw) else null
    }
}

/** Client-side state of the server-driven actions: the bound camera, drawing, and view turns. */
object ActionController {
    var isDrawing: Boolean = false

    private val pending = mutableListOf<ActionEvent>()
    private val active = mutableListOf<ActionEvent>()
    private val camera = Camera()

    class Camera {
        var bullet: EntityKineticBullet? = null
        /** The camera key has asked for the TV camera. */
        private var asked = false

        fun toAngles(dir: Vec3): Pair<Number, Number> = MissileController.toYawPitch(dir)

        fun applyBullet(target: EntityKineticBullet) {
            bullet = target
        }

        /** The camera key: asks the server to bind the view to the player's TV missile, or lets it go. */
        fun toggle(player: LocalPlayer) {
            if (asked || bullet != null) return release()
            asked = true
            sendAngles(player)
        }

        /** Client tick: the view steers the bound bullet; once the bullet is gone the camera is let go. */
        fun tick(player: LocalPlayer) {
            val target = bullet ?: return
            if (target.m_213877_()) release() else sendAngles(player)
        }

        /** The camera comes back to the local player, the view unlocks and the server ends the TV guidance. */
        fun release() {
            val mc = Minecraft.m_91087_()
            mc.f_91075_ = mc.f_91074_
            bullet = null
            asked = false
            ViewState.reset()
            NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.UNBIND_CAMERA))
        }

        private fun sendAngles(player: LocalPlayer) = NetworkHandler2.INSTANCE.sendToServer(
            GunActionPacket(GunActionPacket.Action.CAMERA, player.m_146909_(), player.m_146908_())
        )
    }

    fun camera(): Camera = camera

    fun pendingEvents(): MutableList<ActionEvent> = pending

    fun activeEvents(): MutableList<ActionEvent> = active

    /** Client tick: starts the pending turns and advances the running ones; the bound camera steers its bullet. */
    fun tick() {
        active.addAll(pending)
        pending.clear()
        val player = Minecraft.m_91087_().f_91074_ ?: return
        active.removeIf { it.apply(player.m_146908_()) { yaw -> player.m_146922_(yaw) } }
        camera.tick(player)
    }
}
