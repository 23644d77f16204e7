// Stand-in for Minecraft's dedicated server Main: loads the mods from the class path, starts a server, lets the named players join, ticks 20 times a second and runs console lines as commands ("reload" reloads the data packs).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    /** Options: --gameDir DIR (default ./run), --player NAME (repeatable). Console lines are commands; "stop" or end of input stops. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args);
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            synchronized (server) {
                try {
                    tick(server);
                } catch (Throwable t) {
                    // a failed tick ends the ticking, as it would end the server
                    t.printStackTrace();
                    throw t;
                }
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            if (line.strip().equals("stop")) break;
            synchronized (server) {
                if (line.strip().equals("reload")) server.reloadResources();
                else runCommand(server, line);
            }
        }
        ticker.shutdown();
        ticker.awaitTermination(1, TimeUnit.SECONDS);
        stop(server);
    }

    /** Starts the server in this process, as the start command does, without reading the console. */
    public static MinecraftServer start(String... args) {
        Path gameDir = Paths.get("run");
        List<String> players = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Paths.get(args[++i]);
                case "--player" -> players.add(args[++i]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        FMLPaths.loadAbsolutePaths(gameDir);
        ModLoader.loadMods(Main.class.getClassLoader());

        MinecraftServer server = new MinecraftServer(gameDir.resolve("world").toFile());
        ServerLifecycleHooks.handleServerAboutToStart(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        server.reloadResources();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        for (String name : players) {
            server.m_6846_().m_11261_(new Connection(), new ServerPlayer(server, server.m_129783_(), name));
            System.out.println(name + " joined the game");
        }
        return server;
    }

    /** One server tick: its START, the players' tick STARTs, the levels (every entity, players too), the players' ENDs, its END. */
    public static void tick(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        List<ServerPlayer> players = List.copyOf(server.m_6846_().m_11314_());
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        }
        server.m_5705_(() -> true);
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    /** Runs one console line as a command of the console (permission level 4); its feedback is printed. */
    public static int runCommand(MinecraftServer server, String line) {
        return server.m_129892_().m_230957_(server.m_129893_(), line);
    }

    /** Stops the server: its levels' data is saved. */
    public static void stop(MinecraftServer server) {
        server.m_195514_(false, true, true);
        ServerLifecycleHooks.handleServerStopped(server);
    }
}
