// Stand-in for Minecraft's Minecraft: the client's state (player, level, camera, screen, window) that the mod reads and sets; it draws nothing.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Minecraft {
    /** ON_OSX */
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase().contains("mac");

    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** cameraEntity */
    public Entity f_91075_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** textureManager */
    public final TextureManager f_90987_ = new TextureManager();

    private final Window window = new Window(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final SoundManager soundManager = new SoundManager();
    private ResourceManager resourceManager;
    private ForgeGui gui;
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    protected Minecraft() {
    }

    /** getInstance: the one client of this process */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** Sets the client's resources (the stand-in client is handed them by whoever starts it). */
    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** setScreen: unless ScreenEvent.Opening is cancelled, closes the old screen, opens the new one at the window's GUI size and posts ScreenEvent.Init.Post */
    public void m_91152_(Screen screen) {
        if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) {
            return;
        }
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, screen::addListener));
        }
    }

    /** Joins a world as the named player: a client level and the local player in it; posts ClientPlayerNetworkEvent.LoggingIn. */
    public LocalPlayer joinWorld(String playerName) {
        f_91073_ = new ClientLevel(Level.f_46428_, new Scoreboard());
        f_91074_ = new LocalPlayer(f_91073_, playerName);
        f_91073_.m_7967_(f_91074_);
        f_91075_ = f_91074_;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
        return f_91074_;
    }

    /** Leaves the world: posts ClientPlayerNetworkEvent.LoggingOut, then drops the player, level, camera and screen. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91080_ = null;
        f_91075_ = null;
        f_91074_ = null;
        f_91073_ = null;
    }

    /**
     * Starts the stand-in client as Forge's client loader does after the mods are constructed: posts the renderer,
     * overlay and key registration events on every mod's bus and keeps what they register.
     */
    public void startClient() {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        for (ModContainer container : ModList.get().getMods()) {
            container.getEventBus().post(renderers);
            container.getEventBus().post(overlays);
            container.getEventBus().post(keys);
        }
        entityRenderers.putAll(renderers.getRenderers());
        entityRenderers.forEach((type, provider) -> this.renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context(itemRenderer))));
        gui = new ForgeGui(this);
        overlays.getOverlays().values().forEach(gui::addOverlay);
        keyMappings.addAll(keys.getMappings());
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }

    public Map<EntityType<?>, EntityRendererProvider<?>> getEntityRenderers() {
        return entityRenderers;
    }

    /** One client tick: the client tick events around the ticking of the level's entities and the sounds. */
    public void tickClient() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tickEntities();
        }
        soundManager.m_120389_(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * One frame, drawn on nothing: the camera angles (of the camera entity) offered to the viewport event, the level's
     * entities through their renderers, the held item in first person, the HUD overlays and the HUD event, then the
     * open screen and its render event.
     */
    @SuppressWarnings("unchecked")
    public void renderFrame(int mouseX, int mouseY, float partialTick) {
        Entity camera = f_91075_ != null ? f_91075_ : f_91074_;
        if (camera != null) {
            MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(partialTick, camera.m_146908_(), camera.m_146909_(), 0f));
        }
        int fullBright = 0xF000F0;
        if (f_91073_ != null) {
            for (Entity entity : f_91073_.getAllEntities()) {
                EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
                if (renderer != null) {
                    renderer.m_7392_(entity, entity.m_146908_(), partialTick, new PoseStack(), renderBuffers.m_110104_(), fullBright);
                }
            }
        }
        if (f_91074_ != null) {
            itemRenderer.m_269128_(f_91074_.m_21205_(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, fullBright, OverlayTexture.f_118083_,
                    new PoseStack(), renderBuffers.m_110104_(), f_91073_, 0);
        }
        GuiGraphics graphics = new GuiGraphics();
        if (gui != null) {
            gui.render(graphics, partialTick);
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
        if (f_91080_ != null) {
            f_91080_.render(graphics, mouseX, mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, mouseX, mouseY, partialTick));
        }
    }
}
