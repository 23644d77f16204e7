/*
 * Performs server-side attach and detach of gun attachments while keeping the loaded ammunition
 * consistent. Both methods run the same staged sequence. They unload any under-barrel gun when a
 * GRIP changes, record the current ammo, and empty the magazine and chamber for EXTENDED_MAG
 * changes. They then swap the attachment and post the property change event, and if the ammo no
 * longer fits, briefly refit the previous attachment to unload it. Afterwards the removed item
 * goes back to the player, the menu and refit screen are refreshed, and ChainRegistry triggers
 * fire, ending with ON_CHANGE_ATTACHMENT.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IAttachment
import com.tacz.guns.api.item.IGun
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.network.NetworkHandler
import com.tacz.guns.network.message.ServerMessageRefreshRefitScreen
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import com.tacz.guns.resource.pojo.data.gun.Bolt

import group.taczexpands.common.accessor.IAccessorAttachmentData
import group.taczexpands.common.accessor.IAccessorGunData

import kotlin.jvm.optionals.getOrNull

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.ItemHandlerHelper

/**
 * Attachment switcher with ammo safety.
 * Handles backend attach/detach operations.
 */
object AttachmentSwitcher {

    /**
     * Safely detach an attachment type from a gun.
     * Handles tag separation, ammo recovery, and store cleanup.
     *
     * @return true if the attachment was successfully detached
     */
    fun detachAttachment(type: AttachmentType, stack: ItemStack, player: ServerPlayer, inventory: Inventory): Boolean {
        // Returns false before changing anything when the stack is not a gun, so callers can treat
        // false as meaning nothing happened.
        val gun = IGun.getIGunOrNull(stack) ?: return false
        val currentAttach = gun.getAttachment(stack, type)
        // When m_41619_ holds for the attachment fitted in this slot, there is nothing to detach
        // and the call ends here.
        if (currentAttach.m_41619_()) return false

        var switchTag = false
        var switchUGL = false

        // Stage 1: Detach underbarrel if being detached
        if (type == AttachmentType.GRIP && GunNbtHelper.getUnderBarrelGun(stack) != null) {
            // This branch is taken only when a GRIP is removed while GunNbtHelper reports an
            // under-barrel gun. switchTag later sends a Draw action, and switchUGL keeps the
            // separated flag as it was before this call.
            switchTag = true
            switchUGL = GunNbtHelper.isTagSeparated(stack)

            // The flag is forced to true for the chamber and drop calls below and then set to
            // false. The stack therefore always ends not separated, whatever its earlier value.
            GunNbtHelper.setTagSeparated(stack, true)
            if (gun.hasBulletInBarrel(stack)) {
                val gunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).orElse(null)
                if (gunIndex != null && gunIndex.gunData.bolt != Bolt.OPEN_BOLT)
                    // For a closed bolt the chambered round is added to the count before
                    // dropAllAmmo runs. For example, 4 loaded plus 1 chambered gives 5. Open-bolt
                    // guns keep their count.
                    gun.setCurrentAmmoCount(stack, gun.getCurrentAmmoCount(stack) + 1)
            }
            gun.dropAllAmmo(player, stack)

            GunNbtHelper.setTagSeparated(stack, false)
            GunNbtHelper.removeGunCache(stack)
        }

        // Stage 2: Store ammo before detaching
        val gunData = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).getOrNull()?.gunData
        // These values are read before the attachment changes. ammoId is null whenever gunData is
        // null, and canStoreAttach is true only when the base ammo's own id equals the current
        // ammo id. Stage 5 relies on this: a non-null ammoId or a true canStoreAttach both imply a
        // non-null gunData, which keeps gunData!! from failing.
        val ammoId: ResourceLocation? = gunData?.let { IAccessorGunData.getCurrentAmmoId(it, stack) }
        val ammo = gunData?.let { IAccessorGunData.getCurrentBaseAmmo(it, stack) }
        val canStoreAttach = ammo != null && ammoId != null && ammo.ammoId() == ammoId

        // Stage 3: Backup ammo for extended mag removal
        if (type == AttachmentType.EXTENDED_MAG) {
            // The magazine is emptied and the chamber cleared. The chambered round comes back as a
            // single ammo item only for a closed bolt and only when m_7500_ does not hold for the
            // player.
            gun.dropAllAmmo(player, stack)
            if (gunData != null && gun.hasBulletInBarrel(stack)) {
                gun.setBulletInBarrel(stack, false)
                if (gunData.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                    val ammoStack = AmmoItemBuilder.create()
                        .setId(ammoId).setCount(1).build()
                    ItemHandlerHelper.giveItemToPlayer(player, ammoStack)
                }
            }
        }

        // Stage 4: Remove the attachment
        gun.unloadAttachment(stack, type)
        // The event is posted right after unloading, so the isValidAmmoId check below sees the
        // stack as it is without the attachment.
        AttachmentPropertyManager.postChangeEvent(player, stack)

        // Stage 5: If the loaded ammo no longer fits, unload it with the attachment still fitted
        if ((ammoId != null && !IAccessorGunData.isValidAmmoId(gunData, stack, ammoId))
            || (canStoreAttach && ammo!!.isResettable())) {
            // The removed attachment is refitted so dropAllAmmo unloads under the setup the ammo
            // was loaded with, and it is then taken off again. For example, ammo accepted only
            // with this attachment fails isValidAmmoId and is unloaded this way.
            gun.installAttachment(stack, currentAttach)
            AttachmentPropertyManager.postChangeEvent(player, stack)
            gun.dropAllAmmo(player, stack)

            if (gun.hasBulletInBarrel(stack)) {
                gun.setBulletInBarrel(stack, false)
                if (gunData!!.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                    val ammoStack = AmmoItemBuilder.create()
                        .setId(ammoId).setCount(1).build()
                    ItemHandlerHelper.giveItemToPlayer(player, ammoStack)
                }
            }
            gun.unloadAttachment(stack, type)
            AttachmentPropertyManager.postChangeEvent(player, stack)
            // Clearing the gun id tag and firing ON_SWITCH_AMMO happen only on this unload path.
            GunNbtHelper.setGunIdTag(stack, null)
            ChainRegistry.trigger(EntryTrigger.ON_SWITCH_AMMO, HitContext(player))
        }

        // Give the detached attachment back to the player; its id is read first, as adding it empties the stack
        val oldId = IAttachment.getIAttachmentOrNull(currentAttach)?.getAttachmentId(currentAttach)?.toString()
        // Stacks matched by ItemFilter are not returned at all. Otherwise m_36054_ is tried first,
        // and m_36176_ runs when it returns false.
        if (!ItemFilter.isFiltered(currentAttach) && !inventory.m_36054_(currentAttach))
            player.m_36176_(currentAttach, true)

        // Clean up
        player.f_36095_.m_38946_()
        // The refit screen refresh is sent after all stack changes, so the client sees the final
        // attachment and ammo state.
        NetworkHandler.sendToClientPlayer(ServerMessageRefreshRefitScreen(), player)

        if (switchTag) {
            // The Draw action is sent only when an under-barrel grip was involved.
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Draw, 0), player)
        }

        // Only when the stack was separated before the call, the under-barrel chain is ended and
        // the gun chain started, both passing -1.
        if (switchUGL) {
            ChainRegistry.endTrigger(EntryTrigger.ON_SWITCH_TO_UNDER_BARREL,
                HitContext(player), -1)
            ChainRegistry.trigger(EntryTrigger.ON_SWITCH_TO_GUN,
                HitContext(player), -1)
        }

        // This fires on every successful detach, with the new id null. oldId is null when the
        // removed stack has no IAttachment.
        ChainRegistry.trigger(EntryTrigger.ON_CHANGE_ATTACHMENT,
            AttachmentSwapEvent(player, oldId, null), -1)

        return true
    }

    /**
     * Safely attach an attachment type to a gun + clean up detached items.
     * Handles tag separation, ammo recovery, and store cleanup.
     *
     * @param slot Inventory slot to put the removed attachment in, or null to add it anywhere
     * @param forceReplace If true, skips the allowAttachment check
     * @param inventory Player inventory (for storing the detached old attachment)
     * @return true if successfully attached
     */
    fun attachAttachment(
        type: AttachmentType, newAttach: ItemStack, slot: Int?, gunStack: ItemStack,
        player: ServerPlayer, forceReplace: kotlin.Boolean = false, inventory: Inventory
    ): Boolean {
        // forceReplace bypasses only allowAttachment; a non-gun stack still returns false.
        val gun = IGun.getIGunOrNull(gunStack) ?: return false
        if (!forceReplace && !gun.allowAttachment(gunStack, newAttach)) return false

        var switchTag = false
        var switchUGL = false
        // This is whatever occupies the slot now, possibly an empty stack. It is later handed back
        // to the player or written into slot.
        val currentAttach = gun.getAttachment(gunStack, type)

        // Stage 1: Remove underbarrel if being replaced
        if (type == AttachmentType.GRIP) {
            // Unlike in detach, the old under-barrel is detected from the old attachment's extra
            // data rather than from GunNbtHelper. The unloading uses the same flag sequence and
            // closed-bolt chamber count.
            val oldIAttachment = IAttachment.getIAttachmentOrNull(currentAttach)
            if (oldIAttachment != null) {
                val oldExtraData = IAccessorAttachmentData.getExtraHolder(oldIAttachment.getAttachmentId(currentAttach))
                if (oldExtraData != null && oldExtraData.underBarrel != null) {
                    switchTag = true
                    switchUGL = GunNbtHelper.isTagSeparated(gunStack)

                    GunNbtHelper.setTagSeparated(gunStack, true)
                    if (gun.hasBulletInBarrel(gunStack)) {
                        val gunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).orElse(null)
                        if (gunIndex != null && gunIndex.gunData.bolt != Bolt.OPEN_BOLT) {
                            gun.setCurrentAmmoCount(gunStack, gun.getCurrentAmmoCount(gunStack) + 1)
                        }
                    }
                    gun.dropAllAmmo(player, gunStack)

                    GunNbtHelper.setTagSeparated(gunStack, false)
                    GunNbtHelper.removeGunCache(gunStack)
                }
            }

            // Check if the new attachment is an underbarrel
            val newIAttachment = IAttachment.getIAttachmentOrNull(newAttach)
            if (newIAttachment != null) {
                val newExtraData = IAccessorAttachmentData.getExtraHolder(newIAttachment.getAttachmentId(newAttach))
                if (newExtraData != null && newExtraData.underBarrel != null) {
                    switchTag = true
                }
            }
        }

        // Stage 2: Store ammo before replacing
        val gunData = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull()?.gunData
        val ammoId: ResourceLocation? = gunData?.let { IAccessorGunData.getCurrentAmmoId(it, gunStack) }
        val ammo = gunData?.let { IAccessorGunData.getCurrentBaseAmmo(it, gunStack) }
        val canStoreAttach = ammo != null && ammoId != null && ammo.ammoId() == ammoId

        // Stage 3: Backup ammo for extended mag removal
        if (type == AttachmentType.EXTENDED_MAG) {
            gun.dropAllAmmo(player, gunStack)
            if (gunData != null && gun.hasBulletInBarrel(gunStack)) {
                gun.setBulletInBarrel(gunStack, false)
                if (gunData.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                    val ammoStack = AmmoItemBuilder.create()
                        .setId(ammoId).setCount(1).build()
                    ItemHandlerHelper.giveItemToPlayer(player, ammoStack)
                }
            }
        }

        // Stage 4: Install new attachment
        gun.installAttachment(gunStack, newAttach)
        // The event is posted before the ammo is re-read, so the second reading reflects the newly
        // installed attachment.
        AttachmentPropertyManager.postChangeEvent(player, gunStack)

        // Stage 5: If the loaded ammo no longer fits, unload it with the old attachment fitted
        val ammoId2: ResourceLocation? = gunData?.let { IAccessorGunData.getCurrentAmmoId(it, gunStack) }
        val ammo2 = gunData?.let { IAccessorGunData.getCurrentBaseAmmo(it, gunStack) }
        val canStoreAttach2 = ammo2 != null && ammoId2 != null && ammo2.ammoId() == ammoId2

        if ((ammoId == null || IAccessorGunData.isValidAmmoId(gunData, gunStack, ammoId))
            && (!canStoreAttach || !ammo!!.isResettable()) && (!canStoreAttach2 || !ammo2!!.isResettable())) {
            // ammo is valid, skip restore
        } else {
            // Refit the old attachment to unload its ammo, then fit the new one again
            gun.installAttachment(gunStack, currentAttach)
            AttachmentPropertyManager.postChangeEvent(player, gunStack)
            gun.dropAllAmmo(player, gunStack)

            if (gun.hasBulletInBarrel(gunStack)) {
                gun.setBulletInBarrel(gunStack, false)
                if (gunData!!.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                    val ammoStack = AmmoItemBuilder.create()
                        .setId(ammoId).setCount(1).build()
                    ItemHandlerHelper.giveItemToPlayer(player, ammoStack)
                }
            }
            gun.installAttachment(gunStack, newAttach)
            AttachmentPropertyManager.postChangeEvent(player, gunStack)
            GunNbtHelper.setGunIdTag(gunStack, null)
            ChainRegistry.trigger(EntryTrigger.ON_SWITCH_AMMO, HitContext(player))
        }

        // Move old attachment to inventory
        if (!ItemFilter.isFiltered(currentAttach)) {
            // With a slot, m_6836_ writes the old attachment into that index. Without one,
            // m_36054_ is tried, then m_36176_ if it returns false. Filtered stacks are skipped in
            // both cases.
            if (slot != null) {
                inventory.m_6836_(slot, currentAttach)
            } else if (!inventory.m_36054_(currentAttach)) {
                player.m_36176_(currentAttach, true)
            }
        }

        // Clean up
        player.f_36095_.m_38946_()
        NetworkHandler.sendToClientPlayer(ServerMessageRefreshRefitScreen(), player)

        if (switchTag) {
            NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Draw, 0), player)
        }

        // The separated-state chains are switched only if the stack was separated before the old
        // under-barrel grip was replaced.
        if (switchUGL) {
            ChainRegistry.endTrigger(EntryTrigger.ON_SWITCH_TO_UNDER_BARREL,
                HitContext(player), -1)
            ChainRegistry.trigger(EntryTrigger.ON_SWITCH_TO_GUN,
                HitContext(player), -1)
        }

        val oldIAttachment = IAttachment.getIAttachmentOrNull(currentAttach)
        val oldId = oldIAttachment?.getAttachmentId(currentAttach)?.toString()
        // Either id is null when its stack has no IAttachment. The event passes both ids to
        // ON_CHANGE_ATTACHMENT listeners with -1.
        val newIAttachment = IAttachment.getIAttachmentOrNull(newAttach)
        val newId = newIAttachment?.getAttachmentId(newAttach)?.toString()
        ChainRegistry.trigger(EntryTrigger.ON_CHANGE_ATTACHMENT,
            AttachmentSwapEvent(
                player,
                oldId,
                newId
            ), -1)

        return true
    }
}
