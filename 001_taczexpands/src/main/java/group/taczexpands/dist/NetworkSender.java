/*
 * Sends packets over the shared gun network channel, either to every client tracking an entity
 * plus the entity itself, or to one player directly. It also declares a native init method.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;

public final class NetworkSender {
    public static final NetworkSender INSTANCE = new NetworkSender();

    private NetworkSender() {
    }

    private static final Entity trackedEntity(Entity entity) {
        return entity;
    }

    public final<T> void sendToTracking(T packet, Entity target) {
        // The supplier hands the target to Forge unchanged through trackedEntity.
        PacketDistributor.PacketTarget packetTarget = PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> trackedEntity(target));
        GunNetworkChannel.INSTANCE.getChannel().send(packetTarget, packet);
    }

    public final<T> void sendToPlayer(T packet, ServerPlayer player) {
        // Uses sendTo with the player's connection and the play-to-client direction instead of a
        // PacketDistributor target.
        GunNetworkChannel.INSTANCE.getChannel().sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public final native boolean init();
}
