/*
 * Sends the gun mod's refit and unload messages for one server started for this class. After each
 * message it checks three things: the gun's attachment in that slot, what the inventory holds, and
 * the previous and new ids the ON_CHANGE_ATTACHMENT skill recorded. The start step loads a gun
 * that allows scope, grip and extended mag, plus five attachments. The test then writes and
 * reloads a skill limited to that gun before anything is sent. Its steps build on one another: the
 * second scope swaps with the first, and the liberated refit reuses the slot that swap refilled.
 */
package group.taczexpands.dist

import com.mafuyu404.taczaddon.common.LiberateAttachment
import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.IAttachment
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import com.tacz.guns.network.NetworkHandler
import com.tacz.guns.network.message.ClientMessageRefitGun
import com.tacz.guns.network.message.ClientMessageUnloadAttachment
import com.tacz.guns.resource.CommonAssetsManager

import java.io.File
import java.nio.file.Path

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The gun mod's refit and unload requests, sent as its refit screen sends them, run through the mod's attachment switcher. */
class RefitTest {
    /**
     * Server, player and ids are set once in start and shared by every step of the test.
     */
    companion object {
        private lateinit var server: MinecraftServer
        private lateinit var player: ServerPlayer
        private val gunId = ResourceLocation("test", "refit")
        private val scope = ResourceLocation("test", "scope")
        private val scope2 = ResourceLocation("test", "scope2")
        private val ugl = ResourceLocation("test", "ugl")
        private val mag = ResourceLocation("test", "mag")
        private val muzzle = ResourceLocation("test", "muzzle")

        @JvmStatic
        @BeforeAll
        fun start(@TempDir dir: Path) {
            // The JUnit temporary folder keeps this server's world and config apart from other
            // test classes.
            server = Main.start("--gameDir", dir.toString(), "--player", "Steve")
            // The first player in the returned list is the one whose inventory the test fills.
            player = server.m_6846_().m_11314_()[0]
            val assets = CommonAssetsManager.get()
            // Muzzle is missing from allow_attachments, which is what gets the muzzle refit below
            // refused.
            assets.loadGun(gunId, "{}", """{"ammo": "test:a", "allow_attachments": ["scope", "grip", "extended_mag"]}""")
            assets.loadAttachment(scope, """{"type": "scope"}""", "{}")
            assets.loadAttachment(scope2, """{"type": "scope"}""", "{}")
            // The grip carries an under_barrel extra naming another gun id, so the unload case
            // covers an under-barrel attachment, not a plain grip.
            assets.loadAttachment(ugl, """{"type": "grip"}""", """{"extras": {"under_barrel": {"gun_id": "test:launcher"}}}""")
            assets.loadAttachment(mag, """{"type": "extended_mag"}""", "{}")
            assets.loadAttachment(muzzle, """{"type": "muzzle"}""", "{}")
        }

        @JvmStatic
        @AfterAll
        fun stop() = Main.stop(server)
    }

    /**
     * Builds a one-item attachment stack, writes the id onto it and returns that same stack, so it
     * can go straight into a slot.
     */
    private fun attachment(id: ResourceLocation) = ItemStack(ModItems.ATTACHMENT.get()).also { ModItems.ATTACHMENT.get().setAttachmentId(it, id) }

    /**
     * Gives null for a stack that is no attachment, so comparing it with an id is simply false
     * there.
     */
    private fun idOf(stack: ItemStack) = IAttachment.getIAttachmentOrNull(stack)?.getAttachmentId(stack)

    /** The contexts the skills keep for their reverse actions, per player. */
    private fun reverseContexts() = ChainRegistry::class.java.getDeclaredField("reverseContexts").apply { isAccessible = true }
        .get(null) as MutableMap<*, Map<*, ReverseContext>>

    /** The previous and new ids of the last ON_CHANGE_ATTACHMENT the skill fired on. */
    private fun lastChange() = (reverseContexts()[player]!!.values.single().context as AttachmentSwapEvent)
        .run { prevAttachmentId to nowAttachmentId }

    @Test
    fun `the refit screen's requests fit, swap and take off attachments through the switcher`() {
        // Written before the first refit so the skill exists when the messages arrive; gunList
        // ties it to the test gun, and it has a reverse action, the kind of entry reverseContexts
        // keeps contexts for.
        File(TaczExpandsMod.requireConfigPath(), "refit.yml").writeText(
            "name: refit\ntrigger: ON_CHANGE_ATTACHMENT\ngunList: [\"test:refit\"]\n" +
                "reverseActions:\n  - !<TriggerSignal> { signal: refit, duration: 1 }\n"
        )
        // Without this reload the new file is not read, and lastChange would find no entry for the
        // player.
        TaczExpandsMod.INSTANCE.reloadConfig()
        val inventory = player.m_150109_()
        val gunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gun = ItemStack(gunItem).also { gunItem.setGunId(it, gunId) }
        val gunSlot = inventory.f_35977_
        // The gun sits at gunSlot, the index every refit and unload message below names as the
        // gun's slot.
        inventory.m_6836_(gunSlot, gun)

        // a scope leaves its slot for the gun; a second one swaps with it, the first taking its slot
        inventory.m_6836_(9, attachment(scope))
        // The arguments are the slot the attachment comes from, the gun's slot and the type; the
        // assertions that follow expect the request to be handled by the time sendToServer
        // returns.
        NetworkHandler.CHANNEL.sendToServer(ClientMessageRefitGun(9, gunSlot, AttachmentType.SCOPE))
        assertEquals(scope, gunItem.getAttachmentId(gun, AttachmentType.SCOPE))
        assertTrue(inventory.m_8020_(9).m_41619_())
        // Prev is null because the scope slot was empty before; both ids come back as strings,
        // hence toString.
        assertEquals(null to scope.toString(), lastChange())
        inventory.m_6836_(10, attachment(scope2))
        NetworkHandler.CHANNEL.sendToServer(ClientMessageRefitGun(10, gunSlot, AttachmentType.SCOPE))
        assertEquals(scope2, gunItem.getAttachmentId(gun, AttachmentType.SCOPE))
        // Swap: the removed first scope lands in slot 10, the slot the second one came from.
        assertEquals(scope, idOf(inventory.m_8020_(10)))
        assertEquals(scope.toString() to scope2.toString(), lastChange())

        // an under-barrel fitted and taken off goes back to the inventory
        inventory.m_6836_(11, attachment(ugl))
        NetworkHandler.CHANNEL.sendToServer(ClientMessageRefitGun(11, gunSlot, AttachmentType.GRIP))
        assertEquals(ugl, gunItem.getAttachmentId(gun, AttachmentType.GRIP))
        // Unload names only the gun's slot and the type, with no destination, so the check below
        // searches the whole list for the attachment.
        NetworkHandler.CHANNEL.sendToServer(ClientMessageUnloadAttachment(gunSlot, AttachmentType.GRIP))
        assertEquals(DefaultAssets.EMPTY_ATTACHMENT_ID, gunItem.getAttachmentId(gun, AttachmentType.GRIP))
        assertTrue(inventory.f_35974_.any { idOf(it) == ugl })
        // Now is null once the slot is emptied, the mirror of the first fit.
        assertEquals(ugl.toString() to null, lastChange())

        // an extended mag taken off first gives back its rounds and the chambered one
        inventory.m_6836_(12, attachment(mag))
        NetworkHandler.CHANNEL.sendToServer(ClientMessageRefitGun(12, gunSlot, AttachmentType.EXTENDED_MAG))
        // Set after fitting, so the unload has to deal with a loaded extended mag: 5 in the
        // magazine plus 1 chambered.
        gunItem.setCurrentAmmoCount(gun, 5)
        gunItem.setBulletInBarrel(gun, true)
        NetworkHandler.CHANNEL.sendToServer(ClientMessageUnloadAttachment(gunSlot, AttachmentType.EXTENDED_MAG))
        assertEquals(DefaultAssets.EMPTY_ATTACHMENT_ID, gunItem.getAttachmentId(gun, AttachmentType.EXTENDED_MAG))
        // Worked: the 5 rounds plus the chambered 1 come back as 6 ammo items, and the gun's count
        // drops to 0.
        assertEquals(listOf(0, 6), listOf(gunItem.getCurrentAmmoCount(gun), inventory.m_18947_(ModItems.AMMO.get())))
        assertFalse(gunItem.hasBulletInBarrel(gun))

        // a slot the gun does not allow is refused: nothing changes, no skill fires
        inventory.m_6836_(13, attachment(muzzle))
        // Cleared first, so a refused refit shows up as no entry at all rather than as the earlier
        // swap's context.
        reverseContexts().clear()
        NetworkHandler.CHANNEL.sendToServer(ClientMessageRefitGun(13, gunSlot, AttachmentType.MUZZLE))
        assertEquals(DefaultAssets.EMPTY_ATTACHMENT_ID, gunItem.getAttachmentId(gun, AttachmentType.MUZZLE))
        assertEquals(muzzle, idOf(inventory.m_8020_(13)))
        // No entry means the skill did not fire, since the map was empty before this request.
        assertNull(reverseContexts()[player])

        // a liberated player fits from the addon's virtual inventory: the own inventory keeps its attachment
        LiberateAttachment.setLiberated(player, true)
        // Names slot 10, which has held the first scope since the swap; afterwards the gun has
        // scope while slot 10 still has it too, so the fitted one did not come out of that slot.
        NetworkHandler.CHANNEL.sendToServer(ClientMessageRefitGun(10, gunSlot, AttachmentType.SCOPE))
        // Switched off straight after the request, so the flag applies to this one refit only.
        LiberateAttachment.setLiberated(player, false)
        // The gun's scope goes from scope2 back to scope.
        assertEquals(scope, gunItem.getAttachmentId(gun, AttachmentType.SCOPE))
        assertEquals(scope, idOf(inventory.m_8020_(10)))
    }
}
