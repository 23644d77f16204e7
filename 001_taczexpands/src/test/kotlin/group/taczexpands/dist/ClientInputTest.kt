/*
 * Tests the client's gun inputs against a server running in the same process. The server and
 * client are started once for the whole class: the server runs in a temporary game directory with
 * player "Steve", the first player on its list is used as the server player, and the client joins
 * as the local player. Each test gives both sides a gun through hold. It then presses key
 * mappings, ticks the client or calls the client gun operator, and checks what the server did:
 * skill signals, gun NBT flags, the shooting state, TV missile guidance, the under-barrel lock and
 * cancelled inputs. The companion's state is shared, so changes one test makes to the server or
 * the client stay in place for the tests after it.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.entity.ShootResult
import com.tacz.guns.client.input.InspectKey
import com.tacz.guns.client.input.ShootKey
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager

import java.io.File
import java.nio.file.Path

import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.client.player.LocalPlayer
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The client's gun inputs, started from the stand-in client's keys, ticks and gun operator, with the server in the same process. */
class ClientInputTest {
    companion object {
        /**
         * Set once in start and shared by every test, so all the tests act on the same running
         * server.
         */
        private lateinit var server: MinecraftServer
        private lateinit var player: ServerPlayer
        private lateinit var local: LocalPlayer
        private val mc = Minecraft.m_91087_()

        @JvmStatic
        @BeforeAll
        fun start(@TempDir dir: Path) {
            server = Main.start("--gameDir", dir.toString(), "--player", "Steve")
            // Takes the first player on the server's list; the "--player" argument above names
            // that player.
            player = server.m_6846_().m_11314_()[0]
            mc.startClient()
            // Reuses the client's player if it already has one, otherwise joins the world to get
            // one.
            local = mc.f_91074_ ?: mc.joinWorld("Steve")
        }

        @JvmStatic
        @AfterAll
        fun stop() = Main.stop(server)
    }

    /** A gun of the given data held by the player on the server and, as a copy, on the client. */
    private fun hold(data: String, extra: (ItemStack) -> Unit = {}): ItemStack {
        // The nanoTime suffix gives each call a fresh gun id, so skills and data from an earlier
        // hold never match the new gun.
        val id = ResourceLocation("test", "gun" + System.nanoTime())
        CommonAssetsManager.get().loadGun(id, "{}", data)
        val stack = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(stack, id)
        // Runs before the stack is handed out, so attachments installed here are in the stack
        // given to the server and in the client's copy.
        extra(stack)
        player.m_8061_(EquipmentSlot.MAINHAND, stack)
        // The client gets a copy of the stack, while the server player holds the stack that is
        // returned.
        local.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_())
        return stack
    }

    private fun press(key: KeyMapping) {
        // Down and then up before any tick, so the key is no longer held when the client ticks.
        key.m_7249_(true)
        key.m_7249_(false)
    }

    /**
     * Fails at the !! if the action has no key, and fails the assertion if that key is not among
     * the client's key mappings.
     */
    private fun key(action: GunActionPacket.Action) = ClientSetup.actionKeys[action]!!.also { assertTrue(it in mc.getKeyMappings()) }

    @Test
    fun `the action keys, the gun's inspect and its shoot key reach the server's skills and actions`() {
        val stack = hold("""{"ammo": "test:a"}""")
        val gunId = ModItems.MODERN_KINETIC_GUN.get().getGunId(stack)
        val triggers = listOf("ON_ACTION_1", "ON_ACTION_2", "ON_ACTION_3", "ON_ACTION_4", "ON_INSPECT")
        for (trigger in triggers) {
            // One skill file per trigger, each sending a signal named after its trigger, and
            // limited to this test's gun id.
            File(TaczExpandsMod.requireConfigPath(), "$trigger.yml").writeText(
                "name: $trigger\ntrigger: $trigger\ngunList: [ \"$gunId\" ]\nactions:\n  - !<TriggerSignal> { signal: $trigger, duration: 100 }\n"
            )
        }
        ChainRegistry.reload()
        // Action keys 1 to 4 are looked up by the names ACTION_1 to ACTION_4.
        for (n in 1..4) press(key(GunActionPacket.Action.valueOf("ACTION_$n")))
        press(key(GunActionPacket.Action.LASER))
        press(InspectKey.INSPECT_KEY)
        // A single client tick handles every press queued above.
        mc.tickClient()
        // The trigger name is the assertion's message, so a failure names the trigger that did not
        // fire.
        for (trigger in triggers) assertTrue(SignalManager.INSTANCE.getRemainingTicks(trigger) > 0, trigger)
        assertTrue(GunNbtHelper.isSilenced(stack))
        // the shoot key held, then let go
        ShootKey.SHOOT_KEY.m_7249_(true)
        mc.tickClient()
        assertTrue(EventListener.getState(player).isShooting())
        ShootKey.SHOOT_KEY.m_7249_(false)
        mc.tickClient()
        assertFalse(EventListener.getState(player).isShooting())
    }

    @Test
    fun `the camera key binds the view to the TV missile, which the view steers, and the camera comes back once it is gone`() {
        // The bullet JSON marks a missile with TV guidance and 200 fuel.
        val stack = hold("""{"ammo": "test:a", "bullet": {"speed": 0.5, "extras": {"missile": {"is_missile": true, "guidance_type": "TV", "fuel": 200}}}}""")
        // The camera key registers this player for TV guidance on the server.
        press(key(GunActionPacket.Action.CAMERA))
        mc.tickClient()
        assertTrue(MissileController.tvGuidancePlayers.containsKey(player))
        val data = com.tacz.guns.api.TimelessAPI.getCommonGunIndex(ModItems.MODERN_KINETIC_GUN.get().getGunId(stack)).get().gunData.bulletData
        // A missile owned by the server player, added to the level directly instead of being fired
        // from the gun.
        val bullet = EntityKineticBullet(player.m_9236_(), player, null, data, 0f, 0f)
        player.m_9236_().m_7967_(bullet)
        // the client's copy of the missile, as the server's entity tracking hands it on
        val copy = EntityKineticBullet(local.m_9236_(), local, null, data, 0f, 0f)
        // The copy takes the server missile's id, so the client camera and the missile's updates
        // refer to the same entity.
        copy.m_20234_(bullet.m_19879_())
        local.m_9236_().m_7967_(copy)
        // One update of the server missile is enough to bind the client's view to the copy.
        bullet.m_8119_()
        assertEquals(copy, mc.f_91075_)
        assertTrue(ViewState.viewLocked)
        // The yaw and pitch set here are read after the next client tick and sent as the missile's
        // steering angles.
        local.m_146922_(-90f)
        local.m_146926_(10f)
        mc.tickClient()
        assertEquals(listOf(-90f, 10f), MissileController.tvGuidancePlayers[player]!!.run { listOf(yaw, pitch) })
        // Both the missile and its copy are removed, so on the next tick the view has nothing left
        // to follow and goes back to the player.
        bullet.m_146870_()
        copy.m_146870_()
        mc.tickClient()
        assertEquals(local, mc.f_91075_)
        assertFalse(ViewState.viewLocked)
        assertFalse(MissileController.tvGuidancePlayers.containsKey(player))
    }

    @Test
    fun `a missile fire the server cancels stops the client's shot until the server releases it`() {
        // With must_locking on and nobody to lock, the server cancels the missile fire.
        hold("""{"ammo": "test:a", "bullet": {"extras": {"missile": {"is_missile": true, "must_locking": true, "simple_locking": true}}}}""")
        val operator = IClientPlayerGunOperator.fromLocalPlayer(local)
        // This server tick lets the server's cancel reach the client before the client tries to
        // shoot.
        Main.tick(server) // no target locked: the server cancels the missile fire
        assertEquals(ShootResult.FORGE_EVENT_CANCEL, operator.shoot())
        // A plain gun, with one more server tick, clears the cancel, so the next shot goes
        // through.
        hold("""{"ammo": "test:a"}""")
        Main.tick(server)
        assertEquals(ShootResult.SUCCESS, operator.shoot())
    }

    @Test
    fun `the under-barrel key switches the held gun on the server, and the client's under-barrel lock ends after its time`() {
        val under = ResourceLocation("test", "under")
        val grip = ResourceLocation("test", "grip")
        CommonAssetsManager.get().loadGun(under, "{}", "{}")
        // The grip's extra data names the "test:under" gun as its under-barrel gun.
        CommonAssetsManager.get().loadAttachment(grip, """{"type": "grip"}""", """{"extras": {"under_barrel": {"gun_id": "$under"}}}""")
        // The gun allows grips, so installAttachment in the lambda can fit the grip before the
        // stack is handed out.
        val stack = hold("""{"ammo": "test:a", "allow_attachments": ["grip"]}""") { gun ->
            val attachment = ItemStack(ModItems.ATTACHMENT.get())
            ModItems.ATTACHMENT.get().setAttachmentId(attachment, grip)
            ModItems.MODERN_KINETIC_GUN.get().installAttachment(gun, attachment)
        }
        press(key(GunActionPacket.Action.SWITCH_UNDERBARREL))
        mc.tickClient()
        assertTrue(GunNbtHelper.isTagSeparated(stack))
        // The lock as the server's Draw sets it: the client's under-barrel lookup (GunNbtHelper.getUnderBarrelGun)
        // reads the gun id and the fitted attachment under hidden NBT keys (""), so it finds none here.
        AmmoPartState.lockUnderBarrel(0.05f)
        val holder = IClientPlayerGunOperator.fromLocalPlayer(local).getDataHolder()
        mc.tickClient()
        // Still inside the 50 ms just after the lock, so the holder reports it locked.
        assertTrue(holder.isLocked(IGunOperator.fromLivingEntity(local)))
        Thread.sleep(60)
        mc.tickClient()
        assertFalse(holder.isLocked(IGunOperator.fromLivingEntity(local)))
    }

    @Test
    fun `while the server cancels them the client does not walk, jump, sprint, open the inventory, turn or inspect`() {
        val stack = hold("""{"ammo": "test:a"}""")
        val gunId = ModItems.MODERN_KINETIC_GUN.get().getGunId(stack)
        File(TaczExpandsMod.requireConfigPath(), "cancel-inputs.yml").writeText(
            "name: cancel-inputs\ntrigger: ON_ACTION_1\ngunList: [ \"$gunId\" ]\nactions:\n" +
                "  - !<InputTypeData> { actions: [ Walk, Jump, Sprint, Inventory, Rotate, Inspect ], duration: 1 }\n"
        )
        ChainRegistry.reload()
        val holder = IClientPlayerGunOperator.fromLocalPlayer(local).getDataHolder()
        /** The player's inputs this client tick; true when each went through. */
        fun inputs(): List<Boolean> {
            // Each call first sets walk, jump, sprint and a yaw of 0, and clears the inspect time,
            // so every input starts out as requested.
            local.f_108618_.f_108567_ = 1f
            local.f_108618_.f_108572_ = true
            local.m_6858_(true)
            local.m_146922_(0f)
            holder.clientInspectTimestamp = 0
            mc.tickClient()
            // The inventory is opened, the player turned and an inspect started after the tick;
            // each result is read before the screen is closed again.
            mc.m_91152_(InventoryScreen(local))
            local.m_19884_(100.0, 0.0)
            IClientPlayerGunOperator.fromLocalPlayer(local).inspect()
            val opened = mc.f_91080_ is InventoryScreen
            mc.m_91152_(null)
            // The order of the six results is walk, jump, sprint, inventory, rotate, inspect, the
            // same order as the actions in the skill.
            return listOf(local.f_108618_.f_108567_ > 0f, local.f_108618_.f_108572_, local.m_20142_(), opened,
                local.m_146908_() != 0f, holder.clientInspectTimestamp > 0)
        }
        press(key(GunActionPacket.Action.ACTION_1))
        mc.tickClient()
        // All six are false while the cancel from the ACTION_1 skill is active.
        assertEquals(List(6) { false }, inputs())
        // A duration of 1 ends after one server tick, so all six come back true.
        Main.tick(server) // the cancellation runs out: the server releases the inputs
        assertEquals(List(6) { true }, inputs())
    }
}
