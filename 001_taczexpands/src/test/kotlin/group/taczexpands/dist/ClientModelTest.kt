/*
 * Checks how the client renders the held gun and the custom entities, with a server and a joined
 * client started once for the class. Setup loads the gun "test:rifle" with extra ammo b, which has
 * a 0.5 delay, and ammo c. It also loads a bedrock model whose bones are named after those ammo
 * ids, and an animation named "test:box" that the custom-entity test uses. holdGun builds a fresh
 * display from that model and puts it under the default gun display id, then gives the same stack
 * to the server player and the client player. Tests render frames, tick the client, sleep past
 * delays or send packets, then read part visibility, animation names, the animator cache, filter
 * buttons and the camera shake.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.client.animation.AnimationController
import com.tacz.guns.api.client.animation.ObjectAnimation
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.client.animation.statemachine.GunAnimationStateMachine
import com.tacz.guns.client.model.BedrockAnimatedModel
import com.tacz.guns.client.resource.ClientAssetsManager
import com.tacz.guns.client.resource.GunDisplayInstance
import com.tacz.guns.client.resource.pojo.model.BedrockVersion
import com.tacz.guns.init.ModCreativeTabs
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager

import java.nio.file.Path

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.resources.MultiPackResourceManager
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The stand-in client, joined to the server's world, ticking and rendering the held gun and the custom entities. */
class ClientModelTest {
    companion object {
        private lateinit var server: MinecraftServer
        private lateinit var player: ServerPlayer
        private val mc = Minecraft.m_91087_()
        private val gunId = ResourceLocation("test", "rifle")
        private val model = ResourceLocation("test", "box")

        @JvmStatic
        @BeforeAll
        fun start(@TempDir dir: Path) {
            server = Main.start("--gameDir", dir.toString(), "--player", "Steve")
            player = server.m_6846_().m_11314_()[0]
            mc.startClient()
            mc.joinWorld("Steve")
            CommonAssetsManager.get().loadGun(gunId, "{}",
                """{"ammo": "test:a", "extras": {"extra_ammo": [{"ammo_id": "test:b", "delay": 0.5}, {"ammo_id": "test:c"}]}}""")
            // the client's gun pack: a model whose bones are named by the hidden part prefix ("") and an ammo id,
            // the default part ("") inside ammo b's part
            ClientAssetsManager.INSTANCE.loadBedrockModel(model,
                """{"format_version": "1.12.0", "minecraft:geometry": [{"bones": [{"name": "test:b"}, {"name": "", "parent": "test:b"}, {"name": "test:c"}]}]}""")
            // This animation's name matches the value the custom entity's render data gives, so
            // that entity can start it.
            ClientAssetsManager.INSTANCE.loadBedrockAnimations(model, """{"animations": {"test:box": {"animation_length": 1}}}""")
        }

        @JvmStatic
        @AfterAll
        fun stop() = Main.stop(server)
    }

    /** The gun's display; the one gun stack stands in for the server's and the client's copy that the game syncs. */
    private fun holdGun(): GunDisplayInstance {
        val gunModel = BedrockAnimatedModel(ClientAssetsManager.INSTANCE.getBedrockModelPOJO(model), BedrockVersion.NEW)
        val animations = listOf(ObjectAnimation("inspect", 1f), ObjectAnimation("inspect_fast", 1f))
        // Each call builds a new model and state machine, so animation state from one test does
        // not carry into the next.
        val display = GunDisplayInstance(gunModel, GunAnimationStateMachine(AnimationController(animations, gunModel)))
        ClientAssetsManager.INSTANCE.putGunDisplay(DefaultAssets.DEFAULT_GUN_DISPLAY_ID, display)
        val stack = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        ModItems.MODERN_KINETIC_GUN.get().setGunId(stack, gunId)
        player.m_8061_(EquipmentSlot.MAINHAND, stack)
        // The very same stack goes to both sides, so a change one side makes to it is seen at once
        // by the other.
        mc.f_91074_.m_8061_(EquipmentSlot.MAINHAND, stack)
        return display
    }

    @Test
    fun `switching the held gun's ammo shows that ammo's model part after its delay and hides the others`() {
        val gunModel = holdGun().gunModel
        val shown = { listOf("test:b", "test:c").map { gunModel.getPart(it).visible } }
        // No ammo has been chosen yet, so neither ammo part is shown.
        mc.renderFrame(0, 0, 0f)
        assertEquals(listOf(false, false), shown())
        // Five rounds of ammo b go into inventory slot 9, so the player holds the ammo that is
        // selected next.
        player.m_150109_().m_6836_(9, AmmoItemBuilder.create().setId(ResourceLocation("test", "b")).setCount(5).build())
        NetworkHandler2.INSTANCE.sendToServer(AmmoSelectPacket(ResourceLocation("test", "b")))
        mc.renderFrame(0, 0, 0f)
        // Right after the selection, still inside ammo b's 0.5 s delay, both parts stay hidden.
        assertEquals(listOf(false, false), shown())
        // 600 ms is longer than the 500 ms delay.
        Thread.sleep(600)
        mc.renderFrame(0, 0, 0f)
        assertEquals(listOf(true, false), shown())
        // the default part hides once the model has a part for the ammo shown, wherever that part is
        assertFalse(gunModel.getPart("").visible)
    }

    @Test
    fun `an animation the server redirects plays under its new name`() {
        val controller = holdGun().animationStateMachine.animationController
        // The redirect is sent before the inspect action, so that inspect is already renamed when
        // it plays.
        NetworkSender.INSTANCE.sendToPlayer(GunAnimationPacket(0, GunAnimationPacket.Action.ADD_REDIRECT, "inspect", "inspect_fast", 0f, 1f, -1f), player)
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.Inspect), player)
        // Track 0 of the controller is playing the redirected name.
        assertEquals("inspect_fast", controller.getAnimation(0).name)
    }

    @Test
    fun `a custom entity plays its start and death animations and leaves the cache when it is removed`() {
        // as the client's level adds an entity the server spawned; every render-data key is hidden (""), so one value
        // names the model, the texture, the animations and the start animation
        val entity = EntityTypes.supplier().get().m_20615_(mc.f_91073_) as CustomDataEntity
        entity.setRenderData(CompoundTag().also { it.m_128359_("", "test:box") })
        mc.f_91073_.m_7967_(entity)
        // A frame and a tick are needed before the animator shows up in the cache, which is keyed
        // by the entity's UUID.
        mc.renderFrame(0, 0, 0f)
        mc.tickClient()
        val animator = InstanceCache.getCachedInstances()[entity.m_20148_()]!!
        assertEquals("test:box", animator.controller!!.getAnimation(0).name)
        assertFalse(animator.deathAnimationPlayed)
        // Health is set to zero, and the next tick plays the death animation.
        entity.m_21153_(0f)
        mc.tickClient()
        assertTrue(animator.deathAnimationPlayed)
        // removed 20 ticks after dying
        repeat(19) { mc.tickClient() }
        assertFalse(InstanceCache.getCachedInstances().containsKey(entity.m_20148_()))
    }

    @Test
    fun `the creative pack filter scrolls only through the packs that have items in the tab`() {
        // six gun packs, one of which has a rifle in the rifle tab
        (1..6).forEach { ClientAssetsManager.INSTANCE.loadPackInfo("pack$it", """{"name": "pack$it"}""") }
        // Only pack1 gets a rifle, so only its filter button is shown in the rifle tab.
        CommonAssetsManager.get().loadGun(ResourceLocation("pack1", "rifle"), """{"type": "rifle"}""", "{}")
        // An empty resource manager for the client, with no client resource packs.
        mc.setResourceManager(MultiPackResourceManager(PackType.CLIENT_RESOURCES, emptyList()))
        val screen = CreativeModeInventoryScreen()
        screen.m_98560_(ModCreativeTabs.GUN_RIFLE_TAB.get())
        mc.m_91152_(screen)
        val shown = { screen.getChildren().filter { it is CreativeNamespaceFilter.FilterButton && it.f_93624_ }.size }
        // Of the six packs, only one has an item in the tab.
        assertEquals(1, shown())
        // a click on the scroll-down button keeps the one button shown
        screen.mouseClicked(screen.guiLeft - 12.0, screen.guiTop + 137.0, 0)
        assertEquals(1, shown())
        // Closes the screen, so later tests start with no screen open.
        mc.m_91152_(null)
    }

    @Test
    fun `the stop-shake message ends a running camera shake`() {
        NetworkSender.INSTANCE.sendToPlayer(ShakeParams(2f, 0.5f, 800L, 3f, 4f, true, null, null), player)
        // The stop message is sent after the shake has started, so it ends a shake that is
        // running.
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.StopShake), player)
        assertNull(ShakeController.current)
    }
}
