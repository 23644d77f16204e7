/*
 * Handles AmmoSelectPacket on the server by switching the gun in the sender's hand to a requested
 * ammo type. handlePacket queues handleReload, which resolves the sending player and calls
 * switchAmmo. switchAmmo checks the held item and the reload state, then looks up the gun's
 * CommonGunIndex and passes it to trySwitchAmmo. trySwitchAmmo tests the gun's switch condition
 * and the player's ammo, unloads the old ammo, stores the new id in the gun's tag, and tells the
 * client to refresh its cache and reload.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAmmoBox
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import com.tacz.guns.resource.pojo.data.gun.Bolt
import com.tacz.guns.util.AttachmentDataUtils

import group.taczexpands.common.accessor.IAccessorGunData

import java.util.function.BiConsumer
import java.util.function.Supplier

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.ItemHandlerHelper
import net.minecraftforge.network.NetworkEvent

object SwitchAmmoPacketHandler {
    /**
     * Scans every inventory slot and sums the rounds of ammoId it finds. IAmmo stacks add
     * stack.m_41613_(), and IAmmoBox stacks add their stored ammo count. A matching box that is
     * creative or all-type creative returns 9999 at once and ends the scan. For example, 30 loose
     * rounds plus a box of 60 give 90, but a creative box in any slot gives 9999. No match gives
     * 0.
     */
    private fun countAmmo(ammoId: ResourceLocation, player: ServerPlayer): Int {
        val inv = player.m_150109_()
        var count = 0
        val size = inv.m_6643_()
        for (i in 0 until size) {
            val stack = inv.m_8020_(i)
            if (stack.m_41720_() is IAmmo && (stack.m_41720_() as IAmmo).getAmmoId(stack) == ammoId) {
                count += stack.m_41613_()
            }
            if (stack.m_41720_() is IAmmoBox && (stack.m_41720_() as IAmmoBox).getAmmoId(stack) == ammoId) {
                if ((stack.m_41720_() as IAmmoBox).isAllTypeCreative(stack) || (stack.m_41720_() as IAmmoBox).isCreative(stack)) {
                    return 9999
                }
                count += (stack.m_41720_() as IAmmoBox).getAmmoCount(stack)
            }
        }
        return count
    }

    @JvmStatic
    fun createHandler(): BiConsumer<AmmoSelectPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg, ctx -> handlePacket(msg, ctx) }
    }

    private fun handleReload(ctx: NetworkEvent.Context, msg: AmmoSelectPacket) {
        // If the context has no sender, the request is dropped.
        val player = ctx.sender ?: return
        switchAmmo(player, msg.ammoType)
    }

    private fun trySwitchAmmo(
        heldItem: ItemStack,
        ammoType: ResourceLocation,
        modernKineticGunItem: ModernKineticGunItem,
        player: ServerPlayer,
        index: CommonGunIndex
    ) {
        val data = index.gunData

        // 检查切换条件
        val currentGunAmmoType = IAccessorGunData.getCurrentAmmoId(data, heldItem)
        // Nothing happens unless the requested id differs from the gun's current ammo and the gun
        // data accepts it as valid, so asking for the ammo already loaded is a no-op.
        if (ammoType != currentGunAmmoType && IAccessorGunData.isValidAmmoId(data, heldItem, ammoType)) {
            val currentAmmoCount = modernKineticGunItem.getCurrentAmmoCount(heldItem)

            // 检查切换条件
            val switchAmmoCondition = IAccessorGunData.getSwitchAmmoCondition(data, heldItem)
            // NONE allows the switch at any fill level. NOT_FULL refuses when the magazine holds
            // at least its attachment-adjusted capacity, e.g. 30 of 30. EMPTY refuses while any
            // round is in the magazine, or while one is chambered on a gun whose bolt is not open.
            if (switchAmmoCondition != AmmoSwitchCondition.NONE) {
                if (switchAmmoCondition == AmmoSwitchCondition.NOT_FULL) {
                    if (currentAmmoCount >= AttachmentDataUtils.getAmmoCountWithAttachment(heldItem, data)) {
                        return
                    }
                } else if (switchAmmoCondition == AmmoSwitchCondition.EMPTY) {
                    if (currentAmmoCount > 0 || (modernKineticGunItem.hasBulletInBarrel(heldItem) && data.bolt != Bolt.OPEN_BOLT)) {
                        return
                    }
                }
            }

            // The switch goes ahead only when m_7500_() is true or countAmmo finds at least one
            // matching round.
            if (player.m_7500_() || countAmmo(ammoType, player) > 0) {
                // The magazine is emptied first, and then the chamber is cleared. A chambered
                // round on a gun whose bolt is not open is given back as one item of the old ammo
                // id, unless m_7500_() is true.
                modernKineticGunItem.dropAllAmmo(player, heldItem)
                if (modernKineticGunItem.hasBulletInBarrel(heldItem)) {
                    modernKineticGunItem.setBulletInBarrel(heldItem, false)
                    if (data.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                        val item = AmmoItemBuilder.create().setId(currentGunAmmoType).setCount(1).build()
                        ItemHandlerHelper.giveItemToPlayer(player, item)
                    }
                }
                // Selecting the gun's own default ammo id passes null to GunNbtHelper.setGunIdTag,
                // while any other id is stored directly.
                if (ammoType == data.ammoId) {
                    GunNbtHelper.setGunIdTag(heldItem, null)
                } else {
                    GunNbtHelper.setGunIdTag(heldItem, ammoType)
                }
                // When m_7500_() is true, the magazine count is set to 0.
                if (player.m_7500_()) {
                    modernKineticGunItem.setCurrentAmmoCount(heldItem, 0)
                }
                // The change event and the m_38946_ call on f_36095_ run after the tag update. The
                // client then receives RefreshCache before Reload, and finally the ON_SWITCH_AMMO
                // chain entries fire with the player as context.
                AttachmentPropertyManager.postChangeEvent(player, heldItem)
                player.f_36095_.m_38946_()
                // 刷新一遍客户端的数据
                NetworkSender.INSTANCE.sendToPlayer(
                    ActionPacket(ActionPacket.Action.RefreshCache),
                    player
                )
                NetworkSender.INSTANCE.sendToPlayer(
                    ActionPacket(ActionPacket.Action.Reload),
                    player
                )
                ChainRegistry.trigger(
                    EntryTrigger.ON_SWITCH_AMMO,
                    HitContext(player)
                )
            } else {
                modernKineticGunItem.setCurrentAmmoCount(heldItem, currentAmmoCount)
            }
        }
    }

    fun switchAmmo(player: ServerPlayer, ammoType: ResourceLocation) {
        // Returns without effect if the item from m_21205_ is not the modern kinetic gun, if the
        // player is mid-reload, or if the gun id has no common index.
        val heldItem = player.m_21205_()
        val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        if (heldItem.m_41720_() != modernKineticGunItem) {
            return
        }
        val gunId = modernKineticGunItem.getGunId(heldItem)
        val iGunOperator = IGunOperator.fromLivingEntity(player)
        if (iGunOperator.synReloadState.stateType.isReloading) {
            return
        }

        TimelessAPI.getCommonGunIndex(gunId).ifPresent { index ->
            trySwitchAmmo(heldItem, ammoType, modernKineticGunItem, player, index)
        }
    }

    @JvmStatic
    fun handlePacket(msg: AmmoSelectPacket, ctx: Supplier<NetworkEvent.Context>) {
        val c = ctx.get()
        // The switch changes the inventory, so it is queued onto the main thread, and the packet
        // is marked handled right away.
        c.enqueueWork { handleReload(c, msg) }
        c.setPacketHandled(true)
    }
}
