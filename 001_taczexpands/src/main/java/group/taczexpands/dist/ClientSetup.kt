/*
 * Wires up the client side. register, called once, registers the client config. It adds renderer,
 * overlay, key and pack-finder listeners on the mod bus, and tick, camera, GUI and logout
 * listeners on the Forge bus. At the end of each client tick, overlays, sounds and the action
 * controller advance, the ammo wheel opens per key click, the underbarrel lock is released and gun
 * keys are forwarded to the server. shootDown is the only input state kept between ticks, so only
 * changes of the shoot key are sent.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.input.InspectKey
import com.tacz.guns.client.input.ShootKey
import com.tacz.guns.init.ModItems

import group.taczexpands.common.accessor.IAccessorGunData

import kotlin.jvm.optionals.getOrNull

import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraftforge.client.event.ClientPlayerNetworkEvent
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.client.event.RenderGuiEvent
import net.minecraftforge.client.event.ViewportEvent
import net.minecraftforge.event.AddPackFindersEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

/** The client side's registrations: config, renderers, overlays, screens, the ammo wheel key, client ticks. */
object ClientSetup {
    private val strings = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    /** Opens the ammo wheel; unbound until the player binds it. */
    val ammoWheelKey = KeyMapping(strings[0], -1, strings[1])

    /** The gun action keys, each sent to the server as its action (CAMERA asks for or lets go the TV camera); unbound. */
    val actionKeys = listOf(
        GunActionPacket.Action.ACTION_1, GunActionPacket.Action.ACTION_2, GunActionPacket.Action.ACTION_3,
        GunActionPacket.Action.ACTION_4, GunActionPacket.Action.SWITCH_UNDERBARREL, GunActionPacket.Action.LASER,
        GunActionPacket.Action.FLASHLIGHT, GunActionPacket.Action.CAMERA, GunActionPacket.Action.RELEASE_HOOK
    ).associateWith { KeyMapping(AesCipher.decrypt("", longArrayOf()), -1, strings[1]) }

    /** The held gun's shoot key was down at the last client tick. */
    private var shootDown = false

    /** Called from the mod's constructor on the client only. */
    fun register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.INSTANCE.getClientConfig())
        val modBus = KotlinModLoadingContext.get().getKEventBus()
        modBus.addListener(::onRegisterRenderers)
        modBus.addListener(::onRegisterOverlays)
        modBus.addListener(::onRegisterKeys)
        modBus.addListener(::onAddPackFinders)
        // The rest hooks into the game event bus rather than the mod bus.
        val forgeBus = Mod.EventBusSubscriber.Bus.FORGE.bus().get()
        forgeBus.register(CreativeNamespaceFilter)
        forgeBus.register(GunPreviewRenderer.INSTANCE)
        forgeBus.register(PlayerActionState)
        forgeBus.addListener(::onClientTick)
        forgeBus.addListener(::onCameraAngles)
        forgeBus.addListener(::onRenderGui)
        PlayerNbtStore.registerProvider()
        PlayerValueProvider.registerHandlers()
        InstanceCache.registerCallbacks()
        forgeBus.addListener(::onLoggingOut)
    }

    /** Leaving the world drops the held gun's model-part state. */
    fun onLoggingOut(event: ClientPlayerNetworkEvent.LoggingOut) {
        AmmoPartState.clearAll()
    }

    fun onRegisterRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerEntityRenderer(EntityTypes.supplier().get(), EntityRendererProvider { GunEntityRenderer(it) })
    }

    fun onRegisterOverlays(event: RegisterGuiOverlaysEvent) {
        event.registerAboveAll(strings[2], PowderSnowOverlay.INSTANCE)
    }

    fun onRegisterKeys(event: RegisterKeyMappingsEvent) {
        event.register(ammoWheelKey)
        actionKeys.values.forEach(event::register)
    }

    fun onAddPackFinders(event: AddPackFindersEvent) {
        // The source is added only for its own pack type; other pack types are left unchanged.
        if (event.packType == ExtensionPackSource.packType) {
            event.addRepositorySource(ExtensionPackSource)
        }
    }

    fun onClientTick(event: TickEvent.ClientTickEvent) {
        // Client ticks fire in both START and END phases, so filtering to END runs this work once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return
        PowderSnowOverlay.INSTANCE.tick()
        SoundCacheManager.INSTANCE.tick()
        ActionController.tick()
        // consumeClick returns true once per queued press, so the loop handles every press since
        // the last tick.
        while (ammoWheelKey.m_90859_()) {
            openAmmoWheel()
        }
        AmmoPartState.releaseUnderBarrelLock()
        sendGunKeys()
    }

    /** Sends the pressed action keys, and the held gun's shoot (down, release) and inspect inputs, to the server. */
    fun sendGunKeys() {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        for ((action, key) in actionKeys) {
            while (key.m_90859_()) {
                // CAMERA is toggled on the client and is never sent as a packet.
                if (action == GunActionPacket.Action.CAMERA) ActionController.camera().toggle(player)
                else NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(action))
            }
        }
        val holdsGun = IGun.getIGunOrNull(player.m_21205_()) != null
        // Edge detection. Holding a gun with the key newly down while shootDown is false sends
        // SHOOT_DOWN and sets the flag. A later tick in the same state sends nothing. Letting go,
        // or switching away from a gun while the key is still down, sends SHOOT_RELEASE.
        if ((holdsGun && ShootKey.SHOOT_KEY.m_90857_()) != shootDown) {
            shootDown = !shootDown
            NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(
                if (shootDown) GunActionPacket.Action.SHOOT_DOWN else GunActionPacket.Action.SHOOT_RELEASE
            ))
        }
        // Inspect clicks are drained even when none is sent, so they never pile up.
        while (InspectKey.INSPECT_KEY.m_90859_()) {
            // Sent only with a gun in hand and while no local Inspect action is running.
            if (holdsGun && !PlayerActionState.isLocal(InputAction.Action.Inspect)) {
                NetworkHandler2.INSTANCE.sendToServer(GunActionPacket(GunActionPacket.Action.INSPECT))
            }
        }
    }

    /** The ammo wheel for the held gun: its default ammo and its extra ammo types. */
    fun openAmmoWheel() {
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return
        val stack = player.m_21205_()
        val gunItem = ModItems.MODERN_KINETIC_GUN.get()
        // Only the modern kinetic gun item has an ammo wheel; any other stack returns early.
        if (stack.m_41720_() != gunItem) return
        val index = TimelessAPI.getCommonGunIndex(gunItem.getGunId(stack)).getOrNull() ?: return
        // The default ammo comes first, then the extras; distinct keeps first occurrences. For
        // example, default A with extras [B, A] gives [A, B].
        val ids = listOf(index.gunData.ammoId) +
            IAccessorGunData.getExtraAmmoList(index.gunData, stack).map { it.ammoId() }
        mc.m_91152_(AmmoSelectScreen(ids.distinct()))
    }

    /** The bound camera holds the view angles; a running shake adds to them. */
    fun onCameraAngles(event: ViewportEvent.ComputeCameraAngles) {
        // The locked angles replace the computed ones, and the shake is added afterwards, so a
        // shake also moves a locked view.
        if (ViewState.viewLocked) {
            event.yaw = ViewState.lockedYaw
            event.pitch = ViewState.lockedPitch
        }
        val shake = ShakeController.angles(System.currentTimeMillis()) ?: return
        event.yaw = event.yaw + shake.first
        event.pitch = event.pitch + shake.second
    }

    fun onRenderGui(event: RenderGuiEvent.Post) {
        val graphics = event.guiGraphics
        // Passes the GUI's width and height, so the flash rectangle covers the whole screen.
        ClientStateHandler.render(graphics, graphics.m_280182_(), graphics.m_280206_())
    }
}
