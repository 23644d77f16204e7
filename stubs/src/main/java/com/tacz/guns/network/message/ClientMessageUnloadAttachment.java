// Stand-in for the gun mod's ClientMessageUnloadAttachment: the refit screen asks the server to take an attachment off the gun in an inventory slot.
package com.tacz.guns.network.message;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.network.NetworkHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

public class ClientMessageUnloadAttachment {
    private final int gunSlotIndex;
    private final AttachmentType type;

    public ClientMessageUnloadAttachment(int gunSlotIndex, AttachmentType type) {
        this.gunSlotIndex = gunSlotIndex;
        this.type = type;
    }

    public static void encode(ClientMessageUnloadAttachment message, FriendlyByteBuf buf) {
        buf.writeInt(message.gunSlotIndex);
        buf.m_130068_(message.type);
    }

    public static ClientMessageUnloadAttachment decode(FriendlyByteBuf buf) {
        return new ClientMessageUnloadAttachment(buf.readInt(), buf.m_130066_(AttachmentType.class));
    }

    /** The plain take-off: the fitted attachment goes back into the player's inventory. */
    public static void handle(ClientMessageUnloadAttachment message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            ItemStack gunStack = player.m_150109_().m_8020_(message.gunSlotIndex);
            IGun gun = IGun.getIGunOrNull(gunStack);
            if (gun != null) {
                ItemStack old = gun.getAttachment(gunStack, message.type);
                gun.unloadAttachment(gunStack, message.type);
                player.m_150109_().m_36054_(old);
                NetworkHandler.sendToClientPlayer(new ServerMessageRefreshRefitScreen(), player);
            }
        });
        context.setPacketHandled(true);
    }
}
