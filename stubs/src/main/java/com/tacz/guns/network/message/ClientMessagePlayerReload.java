// Stand-in for the gun mod's ClientMessagePlayerReload: the client asks the server to reload the held gun.
package com.tacz.guns.network.message;

import com.tacz.guns.api.entity.IGunOperator;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

public class ClientMessagePlayerReload {
    public static void encode(ClientMessagePlayerReload message, FriendlyByteBuf buf) {
        // the message carries nothing but its type
    }

    public static ClientMessagePlayerReload decode(FriendlyByteBuf buf) {
        return new ClientMessagePlayerReload();
    }

    public static void handle(ClientMessagePlayerReload message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                IGunOperator.fromLivingEntity(player).reload();
            }
        });
        context.setPacketHandled(true);
    }
}
