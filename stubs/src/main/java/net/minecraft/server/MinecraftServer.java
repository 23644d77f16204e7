// Stand-in for Minecraft's MinecraftServer: tick count, players, levels, commands and scoreboard.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<Component> consoleMessages = new ArrayList<>();
    private final File worldDir;
    private int tickCount;

    /** A server with the overworld; saved data goes to worldDir/data (kept in memory only when worldDir is null). */
    public MinecraftServer(File worldDir) {
        this.worldDir = worldDir;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldDir == null ? null : new File(worldDir, "data")));
    }

    public MinecraftServer() { this(null); }

    /** getTickCount */
    public int m_129921_() { return tickCount; }
    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
    /** getScoreboard */
    public ServerScoreboard m_129896_() { return scoreboard; }
    /** getCommands */
    public Commands m_129892_() { return commands; }
    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** createCommandSourceStack: the console, with full permission */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, m_129783_(), 4, this, false); }

    /** sendSystemMessage: what the console is told is logged and kept */
    @Override
    public void m_213846_(Component message) {
        consoleMessages.add(message);
        LOGGER.info(message.getString());
    }

    /** What the console was told so far. */
    public List<Component> getConsoleMessages() { return consoleMessages; }

    /** getResourceManager: the server data of the world's data packs (each folder in worldDir/datapacks) */
    public MultiPackResourceManager m_177941_() {
        List<PackResources> packs = new ArrayList<>();
        File[] dirs = worldDir == null ? null : new File(worldDir, "datapacks").listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) packs.add(new PathPackResources("file/" + dir.getName(), dir.toPath(), false));
        }
        return new MultiPackResourceManager(PackType.SERVER_DATA, packs);
    }

    /** Runs one reload listener on the server data, here and now (what a reload does for each listener). */
    public void reload(PreparableReloadListener listener) {
        try (MultiPackResourceManager manager = m_177941_()) {
            listener.m_5540_(CompletableFuture::completedFuture, manager, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
        }
    }

    /** reloadResources (a data-pack reload): runs every reload listener that AddReloadListenerEvent collects. */
    public void reloadResources() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (PreparableReloadListener listener : event.getListeners()) reload(listener);
    }

    /** tickServer: one tick of every level */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        ++tickCount;
        for (ServerLevel level : levels.values()) level.m_8793_(hasTimeLeft);
    }

    /** saveEverything: writes every level's saved data */
    public boolean m_195514_(boolean suppressLog, boolean flush, boolean force) {
        for (ServerLevel level : levels.values()) level.m_8895_().m_78151_();
        return true;
    }
}
