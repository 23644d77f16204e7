// Stand-in for the gun mod's ClientMessageRefitGun: the refit screen asks the server to fit the attachment in one inventory slot to the gun in another.
package com.tacz.guns.network.message;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.network.NetworkHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

public class ClientMessageRefitGun {
    private final int attachmentSlotIndex;
    private final int gunSlotIndex;
    private final AttachmentType type;

    public ClientMessageRefitGun(int attachmentSlotIndex, int gunSlotIndex, AttachmentType type) {
        this.attachmentSlotIndex = attachmentSlotIndex;
        this.gunSlotIndex = gunSlotIndex;
        this.type = type;
    }

    public static void encode(ClientMessageRefitGun message, FriendlyByteBuf buf) {
        buf.writeInt(message.attachmentSlotIndex);
        buf.writeInt(message.gunSlotIndex);
        buf.m_130068_(message.type);
    }

    public static ClientMessageRefitGun decode(FriendlyByteBuf buf) {
        return new ClientMessageRefitGun(buf.readInt(), buf.readInt(), buf.m_130066_(AttachmentType.class));
    }

    /** The plain fit: an allowed attachment leaves its slot for the gun, and the one it replaces takes that slot. */
    public static void handle(ClientMessageRefitGun message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            Inventory inventory = player.m_150109_();
            ItemStack gunStack = inventory.m_8020_(message.gunSlotIndex);
            ItemStack attachment = inventory.m_8020_(message.attachmentSlotIndex);
            IGun gun = IGun.getIGunOrNull(gunStack);
            if (gun != null && gun.allowAttachment(gunStack, attachment)) {
                ItemStack old = gun.getAttachment(gunStack, message.type);
                gun.installAttachment(gunStack, attachment);
                inventory.m_6836_(message.attachmentSlotIndex, old);
                NetworkHandler.sendToClientPlayer(new ServerMessageRefreshRefitScreen(), player);
            }
        });
        context.setPacketHandled(true);
    }
}
