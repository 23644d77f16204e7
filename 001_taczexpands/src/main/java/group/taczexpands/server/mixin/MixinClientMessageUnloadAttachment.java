/*
 * Takes over the gun mod's unload packet in the same way. The static handle's head injection
 * copies the gun slot and attachment type off the message, queues
 * AttachmentSwitcher.detachAttachment on the network context, marks the packet handled and cancels
 * the original body.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.network.message.ClientMessageUnloadAttachment;

import group.taczexpands.dist.AttachmentSwitcher;
import group.taczexpands.dist.VirtualInventoryHelper;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The gun mod's unload request takes the attachment off through the attachment switcher, into the inventory the helper resolves. */
@Mixin(value = ClientMessageUnloadAttachment.class, remap = false)
public abstract class MixinClientMessageUnloadAttachment {

    @Shadow
    @Final
    private int gunSlotIndex;

    @Shadow
    @Final
    private AttachmentType type;

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private static void taczexpands$unload(ClientMessageUnloadAttachment message, Supplier<NetworkEvent.Context> contextSupplier, CallbackInfo ci) {
        MixinClientMessageUnloadAttachment self = (MixinClientMessageUnloadAttachment) (Object) message;
        int gunSlot = self.gunSlotIndex;
        AttachmentType type = self.type;
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player the queued step does nothing, yet the packet is still marked
            // handled.
            if (player == null) return;
            // The gun is read from player.m_150109_() at gunSlot, while detachAttachment is given
            // the inventory resolveInventory returns for it.
            AttachmentSwitcher.INSTANCE.detachAttachment(type, player.m_150109_().m_8020_(gunSlot), player,
                VirtualInventoryHelper.INSTANCE.resolveInventory(player.m_150109_()));
        });
        context.setPacketHandled(true);
        ci.cancel();
    }
}
