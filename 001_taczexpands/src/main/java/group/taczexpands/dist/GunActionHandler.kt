/*
 * Runs server-side responses to gun action packets sent by clients. handlePacket finds the sending
 * player and branches on the packet's action. Most actions fire ChainRegistry triggers with a
 * HitContext for that player. The gun actions change NBT flags on the stack from
 * player.m_21205_(), post an attachment change event and call player.f_36095_.m_38946_(). Camera
 * actions read and write the shared MissileController.tvGuidancePlayers map, hook release flags
 * entries in HookRegistry, and createPacketHandler wraps handlePacket as the BiConsumer that
 * channel registration takes.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.modifier.AttachmentPropertyManager

import group.taczexpands.common.accessor.IAccessorAttachmentData

import java.util.function.BiConsumer
import java.util.function.Supplier

import kotlin.jvm.JvmStatic
import kotlin.jvm.optionals.getOrNull

import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkEvent

/**
 * 仅在逻辑服/专用服运行：处理来自客户端的 GunActionPacket，
 * 在服务器上执行动作，不依赖任何客户端类。
 */
object GunActionHandler {
    @JvmStatic
    fun handlePacket(msg: GunActionPacket, ctxSupplier: Supplier<NetworkEvent.Context>) {
        val ctx = ctxSupplier.get()
        // enqueueWork defers the body to the main server thread, so world and item state is
        // changed there rather than on the network thread. setPacketHandled below runs at once,
        // before the queued work does.
        ctx.enqueueWork {
            // A packet with no sending player, where sender is null, is dropped without any
            // action.
            val player = ctx.sender ?: return@enqueueWork
            when (msg.action) {
                GunActionPacket.Action.ACTION_1 -> {
                    ChainRegistry.trigger(EntryTrigger.ON_ACTION_1, HitContext(player))
                }
                GunActionPacket.Action.ACTION_2 -> {
                    ChainRegistry.trigger(EntryTrigger.ON_ACTION_2, HitContext(player))
                }
                GunActionPacket.Action.ACTION_3 -> {
                    ChainRegistry.trigger(EntryTrigger.ON_ACTION_3, HitContext(player))
                }
                GunActionPacket.Action.ACTION_4 -> {
                    ChainRegistry.trigger(EntryTrigger.ON_ACTION_4, HitContext(player))
                }
                GunActionPacket.Action.SWITCH_UNDERBARREL -> {
                    val operator = IGunOperator.fromLivingEntity(player)
                    // Underbarrel switching is refused while the operator reports a reloading
                    // state, so the stack's separated flag cannot flip during a reload.
                    if (operator.getSynReloadState().getStateType().isReloading()) {
                        return@enqueueWork
                    }
                    val mainhandItem = player.m_21205_()
                    val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
                    if (mainhandItem.m_41720_() == modernKineticGunItem) {
                        // The separated tag sets the direction. When it is true, this branch
                        // clears it and sends Draw with 2. Otherwise the else branch sets it and
                        // sends Draw with 1.
                        if (GunNbtHelper.isTagSeparated(mainhandItem)) {
                            GunNbtHelper.setTagSeparated(mainhandItem, false)
                            AttachmentPropertyManager.postChangeEvent(player, mainhandItem)
                            player.f_36095_.m_38946_()
                            val drawPacket = ActionPacket(ActionPacket.Action.Draw, 2)
                            NetworkSender.INSTANCE.sendToPlayer(drawPacket, player)
                            // The trigger for the mode being left is ended before the trigger for
                            // the mode being entered fires. The other branch does the same in
                            // reverse.
                            ChainRegistry.endTrigger(EntryTrigger.ON_SWITCH_TO_UNDER_BARREL, HitContext(player))
                            ChainRegistry.trigger(EntryTrigger.ON_SWITCH_TO_GUN, HitContext(player))
                        } else {
                            // Setting the separated tag needs three things: a grip extra holder, a
                            // non-null underBarrel, and a common gun index found for its gunId. If
                            // any is missing, the work ends and the stack is unchanged.
                            val gripExtras = IAccessorAttachmentData.getExtraHolder(mainhandItem, AttachmentType.GRIP) ?: return@enqueueWork
                            if (gripExtras.underBarrel == null) {
                                return@enqueueWork
                            }
                            val underBarrelIndex = TimelessAPI.getCommonGunIndex(gripExtras.underBarrel.gunId).getOrNull()
                            if (underBarrelIndex == null) {
                                return@enqueueWork
                            }
                            GunNbtHelper.setTagSeparated(mainhandItem, true)
                            AttachmentPropertyManager.postChangeEvent(player, mainhandItem)
                            player.f_36095_.m_38946_()
                            val drawPacket = ActionPacket(ActionPacket.Action.Draw, 1)
                            NetworkSender.INSTANCE.sendToPlayer(drawPacket, player)
                            ChainRegistry.endTrigger(EntryTrigger.ON_SWITCH_TO_GUN, HitContext(player))
                            ChainRegistry.trigger(EntryTrigger.ON_SWITCH_TO_UNDER_BARREL, HitContext(player))
                        }
                    }
                }
                GunActionPacket.Action.LASER -> {
                    val mainhandItem = player.m_21205_()
                    val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
                    if (mainhandItem.m_41720_() == modernKineticGunItem) {
                        // Flips the silenced flag, so false becomes true and true becomes false.
                        GunNbtHelper.setSilenced(mainhandItem, if (!GunNbtHelper.isSilenced(mainhandItem)) {
                            true
                        } else {
                            false
                        })
                        AttachmentPropertyManager.postChangeEvent(player, mainhandItem)
                        player.f_36095_.m_38946_()
                        ChainRegistry.trigger(EntryTrigger.ON_SWITCH_LASER, HitContext(player))
                    }
                }
                GunActionPacket.Action.FLASHLIGHT -> {
                    val mainhandItem = player.m_21205_()
                    val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
                    if (mainhandItem.m_41720_() == modernKineticGunItem) {
                        // Flips the ADS flag in the same way. This branch posts no attachment
                        // change event.
                        GunNbtHelper.setAdsEnabled(mainhandItem, if (!GunNbtHelper.isAdsEnabled(mainhandItem)) {
                            true
                        } else {
                            false
                        })
                        player.f_36095_.m_38946_()
                        ChainRegistry.trigger(EntryTrigger.ON_SWITCH_FLASHLIGHT, HitContext(player))
                    }
                }
                GunActionPacket.Action.SHOOT_DOWN -> {
                    // Shooting starts only if MissileMessenger does not report the shoot key
                    // action as cancelled for this player. The release action below clears
                    // shooting in every case.
                    if (!MissileMessenger.isActionCancelled(player, InputAction.Action.ShootKey)) {
                        val playerState = EventListener.getState(player)
                        playerState.setShooting(0x7a0bb048 ushr 3 and 0x1c21a and 0x7 xor 0xf27634 != 0)
                    }
                }
                GunActionPacket.Action.SHOOT_RELEASE -> {
                    val playerState = EventListener.getState(player)
                    playerState.setShooting(false)
                }
                GunActionPacket.Action.CAMERA -> {
                    // getOrPut creates an entry with all fields null when the player has none, so
                    // the first camera packet only registers the player.
                    val guidance = MissileController.tvGuidancePlayers.getOrPut(player) { BulletAim(null, null, null) }
                    val currentPitch = guidance.pitch
                    val currentYaw = guidance.yaw
                    val deltaPitch = msg.pitch
                    val deltaYaw = msg.yaw
                    // The packet's pitch and yaw replace the stored values rather than being added
                    // to them. This happens only once both stored values are non-null.
                    if (currentYaw != null && currentPitch != null) {
                        guidance.pitch = deltaPitch.toFloat()
                        guidance.yaw = deltaYaw.toFloat()
                    }
                }
                GunActionPacket.Action.UNBIND_CAMERA -> {
                    // Removing the map entry unbinds the player. The elvis return only ends the
                    // work early when no entry existed.
                    MissileController.tvGuidancePlayers.remove(player) ?: return@enqueueWork
                }
                GunActionPacket.Action.INSPECT -> {
                    ChainRegistry.trigger(EntryTrigger.ON_INSPECT, HitContext(player))
                }
                GunActionPacket.Action.RELEASE_HOOK -> {
                    // Every entity hook and block hook whose from is this player is flagged
                    // removed. Hooks from other players are left alone.
                    for (hook in HookRegistry.INSTANCE.getHookEntities()) {
                        if (hook.from == player) {
                            hook.removed = true
                        }
                    }
                    for (hook in HookRegistry.INSTANCE.getHookBlocks()) {
                        if (hook.from == player) {
                            hook.setRemoved(true)
                        }
                    }
                }
            }
        }
        // Marks the packet as handled for the network layer.
        ctx.setPacketHandled(true)
    }

    @JvmStatic
    fun createPacketHandler(): BiConsumer<GunActionPacket, Supplier<NetworkEvent.Context>> {
        // The lambda forwards both arguments to handlePacket unchanged.
        return BiConsumer { msg, ctxSupplier -> handlePacket(msg, ctxSupplier) }
    }
}
