// Stand-in for Forge's PacketDistributor: names the receivers of a message (a player, the players tracking an entity and the entity, the server).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, player -> List.of(player));

    /** Every player in the entity's level, and the entity itself when it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, entity -> {
                List<ServerPlayer> players = new ArrayList<>();
                for (ServerPlayer p : server().m_6846_().m_11314_()) {
                    // Forge sends only to players tracking the entity; here any player in the same
                    // level counts, whatever the distance.
                    if (p == entity || p.m_9236_() == entity.m_9236_()) players.add(p);
                }
                return players;
            });

    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, nothing -> server().m_6846_().m_11314_());

    public static final PacketDistributor<Void> SERVER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, nothing -> List.of());

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayer>> players) {
        this.direction = direction;
        this.players = players;
    }

    private static MinecraftServer server() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> players.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, () -> players.apply(null));
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public List<ServerPlayer> getPlayers() {
            return players.get();
        }
    }
}
