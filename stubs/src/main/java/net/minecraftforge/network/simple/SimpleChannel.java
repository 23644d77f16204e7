// Stand-in for Forge's SimpleChannel: each registered message is encoded, decoded and handed to its handler on the other side, in the same process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> networkProtocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.networkProtocolVersion = networkProtocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    private record Message<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler,
                                Optional<NetworkDirection> direction) {
    }

    /** A message that may travel either way. */
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Message index " + index + " is already registered on channel " + name);
        }
        Message<MSG> message = new Message<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        messages.put(messageType, message);
        byIndex.put(index, message);
    }

    /** To the players the target names (server to client): the one stand-in client gets it once if it names any; or to the server. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, localPlayer());
            return;
        }
        // Forge sends one packet to each named player; here the message is delivered once, with a
        // null sender, however many players the target names.
        if (!target.getPlayers().isEmpty()) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** Through a player's connection: to that player's client, or from it to the server. */
    public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        ServerPlayer sender = direction == NetworkDirection.PLAY_TO_SERVER
                ? ((ServerGamePacketListenerImpl) manager.m_129538_()).f_9743_ : null;
        deliver(message, direction, sender);
    }

    /** From this process's client (the first player who joined) to the server. */
    public <MSG> void sendToServer(MSG message) {
        // The sender is taken as the first player in the server's list rather than from a client
        // connection.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, localPlayer());
    }

    private static ServerPlayer localPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        List<ServerPlayer> players = server == null ? List.of() : server.m_6846_().m_11314_();
        if (players.isEmpty()) throw new IllegalStateException("No client is connected");
        return players.get(0);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        Message<MSG> sent = (Message<MSG>) messages.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + name);
        }
        // the receiving side accepts the sending side's protocol version
        String version = networkProtocolVersion.get();
        // Forge compares protocol versions once when a connection is made; here they are checked
        // on every delivery and a refusal throws.
        boolean accepted = direction == NetworkDirection.PLAY_TO_CLIENT ? clientAcceptedVersions.test(version) : serverAcceptedVersions.test(version);
        if (!accepted) {
            throw new IllegalStateException("Channel " + name + " refuses protocol version " + version);
        }
        // The buffer never leaves this process and the handler runs on the calling thread, not on
        // Forge's network thread.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        sent.encoder().accept(message, buffer);
        // the other side
        Message<MSG> received = (Message<MSG>) byIndex.get(sent.index());
        if (received.direction().isPresent() && received.direction().get() != direction) {
            throw new IllegalStateException("Message " + received.type().getName() + " may not be sent " + direction);
        }
        MSG decoded = received.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        received.handler().accept(decoded, () -> context);
    }
}
