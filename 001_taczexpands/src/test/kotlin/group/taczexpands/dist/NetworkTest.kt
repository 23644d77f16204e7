/*
 * Runs a server and a client together and checks that messages in both directions reach their
 * handlers with the intended effect. The companion starts the server once in a temporary game
 * directory and takes its first player. It also loads one gun whose base ammo is test:a, with
 * test:b as extra ammo. Each test either sends a packet from the server to that player and reads
 * client-side state, or sends a client packet and reads the changed stack or server state. Tests
 * share the player and inventory, so later tests may see items earlier ones left.
 */
package group.taczexpands.dist

import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager

import group.taczexpands.common.accessor.IAccessorGunData

import java.io.File
import java.nio.file.Path

import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Server and client in one process: the stand-in channel carries each message through its codec to the other side. */
class NetworkTest {
    companion object {
        private lateinit var server: MinecraftServer
        private lateinit var player: ServerPlayer
        private val gunId = ResourceLocation("test", "rifle")
        private val ammoA = ResourceLocation("test", "a")
        private val ammoB = ResourceLocation("test", "b")

        @JvmStatic
        @BeforeAll
        fun start(@TempDir dir: Path) {
            server = Main.start("--gameDir", dir.toString(), "--player", "Steve")
            // The first entry in the player list is the player named by --player.
            player = server.m_6846_().m_11314_()[0]
            CommonAssetsManager.get().loadGun(
                gunId, "{}", """{"ammo": "test:a", "extras": {"extra_ammo": [{"ammo_id": "test:b"}]}}"""
            )
        }

        @JvmStatic
        @AfterAll
        fun stop() = Main.stop(server)
    }

    private fun holdGun(): ItemStack {
        val stack = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(stack, gunId)
        // Each call makes a fresh gun stack and places it at the inventory index read from the
        // player's inventory, replacing what an earlier test left there.
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, stack)
        return stack
    }

    @Test
    fun `a shake as the shake commands send it reaches the client's shake controller with its values`() {
        // The dispatcher cannot read the shake commands' arguments (their names are all hidden, ""), so this sends
        // the packet the command handlers build.
        NetworkSender.INSTANCE.sendToPlayer(ShakeParams(2f, 0.5f, 800L, 3f, 4f, true, 0.25f, null), player)
        // The shake parameters arrive as an equal CameraShake, so every field survives the trip
        // through the codec.
        assertEquals(CameraShake(2f, 0.5f, 800L, 3f, 4f, true, 0.25f, null), ShakeController.current)
        // At the start time the second angle is 0. At 801 ms, past the 800 ms duration, angles
        // answers null.
        assertEquals(0f, ShakeController.angles(ShakeController.startMs)!!.second)
        assertEquals(null, ShakeController.angles(ShakeController.startMs + 801))
    }

    @Test
    fun `a FlashEmitter action flashes the player's screen with its times in milliseconds`() {
        // Times are given in ticks: 20, 2 and 4 become 1000, 100 and 200 ms at 50 ms a tick, and
        // strength 80 becomes alpha 0.8.
        FlashEmitter(duration = 20, fadeIn = 2, fadeOut = 4, strength = 80)
            .execute(TriggerController(SkillConfig("flash", EntryTrigger.ON_ACTION_1.name)), HitContext(player))
        assertEquals(listOf(1000L, 100L, 200L, 80), ClientStateHandler.run { listOf(durationMs, fadeInMs, fadeOutMs, strength.toLong()) })
        // full strength between the fades, none once over
        assertEquals(0.8f, ClientStateHandler.flashAlpha(ClientStateHandler.startMs + 500))
        assertEquals(0f, ClientStateHandler.flashAlpha(ClientStateHandler.startMs + 1000))
    }

    @Test
    fun `the client's action key fires the skills of its trigger for the held gun`() {
        holdGun()
        // The skill file binds ON_ACTION_1 to this gun's id, and reload must read it before the
        // key packet is sent.
        File(TaczExpandsMod.requireConfigPath(), "key.yml").writeText(
            """
            name: key
            trigger: ON_ACTION_1
            gunList: [ "test:rifle" ]
            actions:
              - !<FlashEmitter> { duration: 3, fadeIn: 1, fadeOut: 1, strength: 60 }
            """.trimIndent()
        )
        ChainRegistry.reload()
        NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.ACTION_1))
        // The file's 3-tick duration comes back as 150 ms.
        assertEquals(150L, ClientStateHandler.durationMs)
        assertEquals(60, ClientStateHandler.strength)
    }

    @Test
    fun `the client's laser and under-barrel keys change the held gun on the server`() {
        val stack = holdGun()
        // LASER toggles the silenced flag on the held stack, so a second press brings it back to
        // false.
        NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.LASER))
        assertTrue(GunNbtHelper.isSilenced(stack))
        NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.LASER))
        assertFalse(GunNbtHelper.isSilenced(stack))

        // back from the under-barrel gun to the gun
        GunNbtHelper.setTagSeparated(stack, true)
        NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.SWITCH_UNDERBARREL))
        assertFalse(GunNbtHelper.isTagSeparated(stack))
    }

    @Test
    fun `the client's camera key turns the TV guidance the player holds`() {
        // getOrPut makes sure the player has an entry, whether or not an earlier test created one.
        val guidance = MissileController.tvGuidancePlayers.getOrPut(player) { BulletAim(null, 0f, 0f) }
        guidance.yaw = 0f
        guidance.pitch = 0f
        NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.CAMERA, pitch = 12f, yaw = 34f))
        assertEquals(12f, guidance.pitch)
        assertEquals(34f, guidance.yaw)
        // Unbinding removes the player's entry rather than only resetting its angles.
        NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.UNBIND_CAMERA))
        assertFalse(MissileController.tvGuidancePlayers.containsKey(player))
    }

    @Test
    fun `the chosen ammo switches the held gun's ammo only to one it can load and the player owns`() {
        val stack = holdGun()
        // Five test:b rounds in slot 9 make b both loadable, as the gun's extra ammo, and owned by
        // the player.
        player.m_150109_().m_6836_(9, AmmoItemBuilder.create().setId(ammoB).setCount(5).build())
        NetworkHandler2.INSTANCE.sendToServer(AmmoSelectPacket(ammoB))
        val data = CommonAssetsManager.get().getGunIndex(gunId).get().gunData
        assertEquals(ammoB, IAccessorGunData.getCurrentAmmoId(data, stack))
        // an ammo the gun cannot load changes nothing
        NetworkHandler2.INSTANCE.sendToServer(AmmoSelectPacket(ResourceLocation("test", "c")))
        assertEquals(ammoB, IAccessorGunData.getCurrentAmmoId(data, stack))
        // back to the gun's own ammo only once the player has some
        NetworkHandler2.INSTANCE.sendToServer(AmmoSelectPacket(ammoA))
        assertEquals(ammoB, IAccessorGunData.getCurrentAmmoId(data, stack))
        player.m_150109_().m_6836_(10, AmmoItemBuilder.create().setId(ammoA).setCount(5).build())
        NetworkHandler2.INSTANCE.sendToServer(AmmoSelectPacket(ammoA))
        assertEquals(ammoA, IAccessorGunData.getCurrentAmmoId(data, stack))
    }

    @Test
    fun `a variable the client asks for is answered by the server and cached until invalidated`() {
        // The private static values map is read by reflection to see the cache directly, and later
        // checks read the same map object.
        val cache = ClientVariableManager::class.java.getDeclaredField("values").apply { isAccessible = true }
            .get(null) as Map<*, *>
        ClientVariableManager.invalidateAll()
        // the first read asks; the server's reply fills the cache (its expression names a function whose registered
        // name is hidden, so the reply is the evaluation's error answer, also hidden: "")
        assertEquals("", ClientVariableManager.getVariable("speed"))
        assertEquals(mapOf("speed" to ""), cache)
        // A pushed VARIABLE message replaces the cached reply, and the next read returns "3".
        NetworkSender.INSTANCE.sendToPlayer(CacheMessage(CacheMessage.Type.VARIABLE, "speed", "3"), player)
        assertEquals("3", ClientVariableManager.getVariable("speed"))
        // InvalidateCache's message drops it
        InvalidateCache(name = "speed").execute(TriggerController(SkillConfig("inv", EntryTrigger.ON_ACTION_1.name)), HitContext(player))
        assertFalse(cache.containsKey("speed"))
    }

    @Test
    fun `the client's handlers, registered on the client's buses, run on its events`() {
        val mc = Minecraft.m_91087_()
        // the tests run as a client (the launcher's side), so the mod's constructor registered the client setup
        mc.startClient()
        assertTrue(ClientSetup.ammoWheelKey in mc.getKeyMappings())
        assertTrue(mc.getEntityRenderers().containsKey(EntityTypes.supplier().get()))
        // a frostbite counts down with the client's ticks
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Frostbite, 3), player)
        // One client tick counts the frostbite down from 3 to 2.
        mc.tickClient()
        assertEquals(2, PowderSnowOverlay.INSTANCE.getTime())
        // a turn the server asks for starts on the next tick; StopShake ends it
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Rotate, 1, 5f, 90f), player)
        // The Rotate event waits for the next tick before it shows as active.
        mc.tickClient()
        assertEquals(1, ActionController.activeEvents().size)
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.StopShake), player)
        // StopShake clears the active events without another tick.
        assertTrue(ActionController.activeEvents().isEmpty())
    }

    @Test
    fun `a hook attached on the server reaches the client's hook manager, and its detach removes it`() {
        // Block hook id 7 has force 0.5, max length 20 and a position at z 3, and the client's
        // entry must keep all three.
        val info = HookAttachInfo(HookAttachInfo.Type.ATTACH_BLOCK, 7, 0, Vec3(1.0, 2.0, 3.0), HookContext(HookMode.PULLING, 0.5, 20.0))
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Hook, hookInfo = info), player)
        assertEquals(listOf(0.5, 20.0, 3.0), HookManager.blockHooks[7]!!.run { listOf(hookData.force, hookData.maxLength, pos.f_82481_) })
        // The same info with type DETACH_BLOCK removes entry 7.
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Hook, hookInfo = info.copy(type = HookAttachInfo.Type.DETACH_BLOCK)), player)
        assertFalse(HookManager.blockHooks.containsKey(7))
    }
}
