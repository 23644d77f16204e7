/*
 * Runs server-sent action packets on the client. createActionConsumer wraps handleActionPacket,
 * which queues dispatchAction on the main thread and marks the packet handled. dispatchAction
 * switches on the packet's action to bind the view to an entity, drive the local gun operator
 * (draw, reload, shoot, melee, inspect), steer playback, set velocity, frost, rotation and hooks,
 * or stop shaking. SaveDrawStack and Draw share lastDrawStack, so the save has to arrive before
 * the Draw that uses it, and Draw empties it afterwards.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.client.resource.GunDisplayInstance
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.network.NetworkHandler
import com.tacz.guns.network.message.ClientMessagePlayerMelee
import com.tacz.guns.network.message.ClientMessagePlayerShoot
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.client.Minecraft
import net.minecraft.client.player.Input
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.NetworkEvent

object ClientActionHandler {
    // Track the ItemStack saved by SaveDrawStack for use in Draw
    var lastDrawStack: ItemStack = ItemStack.f_41583_

    // Animation trigger names, decoded at runtime
    private var triggerNames = arrayOf<String>()

    /**
     * Fills triggerNames when the object is first used, so they are set before triggerGunAnimation
     * indexes them.
     */
    init {
        initTriggerNames()
    }

    // Decode the trigger names at runtime
    private fun initTriggerNames() {
        triggerNames = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    @JvmStatic
    fun createActionConsumer(): BiConsumer<ActionPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { actionPacket: ActionPacket, supplier: Supplier<NetworkEvent.Context> ->
            handleActionPacket(actionPacket, supplier)
        }
    }

    @JvmStatic
    fun handleActionPacket(actionPacket: ActionPacket, supplier: Supplier<NetworkEvent.Context>) {
        // Forge hands the packet over off the main thread, so the client state is touched only
        // inside the queued work. The packet is marked handled whatever its action.
        val ctx: NetworkEvent.Context = supplier.get()

        // Enqueue main-thread work, then mark event as handled
        ctx.enqueueWork { dispatchAction(actionPacket) }
        ctx.setPacketHandled(true)
    }

    private fun dispatchAction(actionPacket: ActionPacket) {
        when (actionPacket.action) {
            ActionPacket.Action.BindCamera -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                val targetId = actionPacket.value
                // The packet's value is used as the target's entity id; if the level finds no
                // entity, nothing changes.
                val target = player.m_9236_().m_6815_(targetId) ?: return

                // The view state is reset and the player's input is replaced by a fresh Input
                // before the target is set on the client.
                ViewState.reset()
                player.f_108618_ = Input()
                mc.f_91075_ = target

                val velocity = target.m_20184_()
                // A near-still target has no useful velocity direction, so its aim direction is
                // used instead. For example, velocity (0.02, 0, 0.02) has a squared length of
                // 0.0008, below 0.001, so it takes this branch.
                if (velocity.m_82556_() < 0.001) {
                    val aimDir = target.aimDirection()
                    val angles = ActionController.camera().toAngles(aimDir)
                    ViewState.setYaw(angles.first.toFloat())
                    ViewState.setPitch(angles.second.toFloat())
                } else {
                    val angles = ActionController.camera().toAngles(velocity)
                    ViewState.setYaw(angles.first.toFloat())
                    ViewState.setPitch(angles.second.toFloat())
                }

                // Only kinetic bullets get the bullet-specific camera setup; other entities just
                // get the angles.
                if (target is EntityKineticBullet) {
                    ActionController.camera().applyBullet(target)
                }
                // The lock is set last, so ClientSetup.onCameraAngles only starts using lockedYaw
                // and lockedPitch after they hold this target's angles.
                ViewState.setLocked(true)
            }

            ActionPacket.Action.SaveDrawStack -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                // A copy is stored, so later changes to the held stack do not alter the saved one.
                lastDrawStack = player.m_21205_().m_41777_()
            }

            ActionPacket.Action.Draw -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                // isDrawing is set for both branches and is not cleared here.
                ActionController.isDrawing = true
                // Value 0 draws the stack saved by SaveDrawStack through the gun operator. Any
                // other value refreshes the held gun's attachment properties and fires its draw
                // animation instead.
                if (actionPacket.value == 0) {
                    val operator = IClientPlayerGunOperator.fromLocalPlayer(player)
                    operator.draw(lastDrawStack)
                } else {
                    AttachmentPropertyManager.postChangeEvent(player, player.m_21205_())
                    // 再次同步动画系统，确保加载完成后可立即查询动画
                    val gunStack = player.m_21205_()
                    TimelessAPI.getGunDisplay(gunStack).ifPresent { display ->
                        triggerGunAnimation(gunStack, display)
                    }
                }
                // This runs for both branches, so a nonzero value posts the change event twice.
                AttachmentPropertyManager.postChangeEvent(player, player.m_21205_())
                // Emptied, so a later Draw without a new SaveDrawStack draws an empty stack.
                lastDrawStack = ItemStack.f_41583_
            }

            ActionPacket.Action.Reload -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                IClientPlayerGunOperator.fromLocalPlayer(player).reload()
            }
            ActionPacket.Action.ForceShoot -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                // Value 0 shoots through the local operator. Otherwise the shoot message is sent
                // directly, carrying the milliseconds since the data holder's clientBaseTimestamp.
                if (actionPacket.value == 0) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).shoot()
                } else {
                    NetworkHandler.CHANNEL.sendToServer(
                        ClientMessagePlayerShoot(
                            System.currentTimeMillis() - IClientPlayerGunOperator.fromLocalPlayer(player).getDataHolder().clientBaseTimestamp
                        )
                    )
                }
            }
            ActionPacket.Action.MeleeAttack -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                // Same split as ForceShoot: value 0 goes through the operator, and any other value
                // sends the melee message straight to the server.
                if (actionPacket.value == 0) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).melee()
                } else {
                    NetworkHandler.CHANNEL.sendToServer(ClientMessagePlayerMelee())
                }
            }

            ActionPacket.Action.BindTarget -> {
                // Sets the speed factor from the value, then restarts playback from position 0.
                PlaybackControl.setSpeedFactor(actionPacket.value)
                PlaybackControl.seekTo(0)
            }

            ActionPacket.Action.BindLockingTime -> {
                PlaybackControl.setFade(actionPacket.value)
            }

            ActionPacket.Action.BindCurrentLockingTime -> {
                PlaybackControl.seekTo(actionPacket.value)
            }

            ActionPacket.Action.SetVelocity -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                // A SetVelocity packet must carry a velocity; a null one throws inside the queued
                // work.
                player.m_20256_(actionPacket.velocity!!)
            }

            ActionPacket.Action.Frostbite -> {
                PowderSnowOverlay.INSTANCE.setTime(actionPacket.value)
            }

            ActionPacket.Action.Rotate -> {
                val speed = actionPacket.param1
                val yaw = actionPacket.param2
                // Value 1 means the yaw is set rather than added. If create returns null, nothing
                // is queued.
                val setYaw = actionPacket.value == 1
                val event = ActionEvent.create(speed, yaw, setYaw) ?: return
                ActionController.pendingEvents().add(event)
            }

            ActionPacket.Action.RefreshCache -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                AttachmentPropertyManager.postChangeEvent(player, player.m_21205_())
            }

            ActionPacket.Action.Shoot -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                IClientPlayerGunOperator.fromLocalPlayer(player).shoot()
            }

            ActionPacket.Action.Inspect -> {
                val mc = Minecraft.m_91087_()
                val player = mc.f_91074_ ?: return
                IClientPlayerGunOperator.fromLocalPlayer(player).inspect()
            }

            ActionPacket.Action.Hook -> {
                // A Hook packet must carry hookInfo, or the double-bang throws.
                HookManager.attachHook(actionPacket.hookInfo!!)
            }

            ActionPacket.Action.StopShake -> {
                // The queued action events are cleared along with the shake, so no pending event
                // keeps running after the stop.
                ActionController.activeEvents().clear()
                ShakeController.stop()
            }
        }
    }

    /**
     * 将给定的 ItemStack 同步到动画状态机并触发对应动画，
     * 若有底挂动画锁定时间则锁定底挂动画状态。
     */
    private fun triggerGunAnimation(stack: ItemStack, instance: GunDisplayInstance) {
        // With no state machine there is nothing to trigger, and the underbarrel lock is not
        // applied either.
        val anim = instance.getAnimationStateMachine()
        anim?.let {
            // 刷新状态机内的 ItemStack
            anim.getContext()?.setCurrentGunItem(stack)

            // The first trigger name is used for stacks whose tag is separated, and the second for
            // all others.
            if (GunNbtHelper.isTagSeparated(stack))
                anim.trigger(triggerNames[0])
            else anim.trigger(triggerNames[1])

            // ── UBGL 动画锁定 ──
            val underBarrel = GunNbtHelper.getUnderBarrelGun(stack)
            // The lock is taken only when a positive lock time is set; ClientSetup's tick calls
            // releaseUnderBarrelLock each tick.
            if (underBarrel != null && underBarrel.animationLockTime > 0f) {
                AmmoPartState.lockUnderBarrel(underBarrel.animationLockTime)
            }
        }
    }
}
