/*
 * Takes over the gun mod's refit packet on the server. The head injection on the static handle
 * copies the message's shadowed fields, queues the fitting on the network context, marks the
 * packet handled and cancels, so the original handle body never runs.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.network.message.ClientMessageRefitGun;

import group.taczexpands.dist.AttachmentSwitcher;
import group.taczexpands.dist.VirtualInventoryHelper;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The gun mod's refit request fits the attachment through the attachment switcher, from and into the inventory the helper resolves. */
@Mixin(value = ClientMessageRefitGun.class, remap = false)
public abstract class MixinClientMessageRefitGun {

    @Shadow
    @Final
    private int attachmentSlotIndex;

    @Shadow
    @Final
    private int gunSlotIndex;

    @Shadow
    @Final
    private AttachmentType type;

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private static void taczexpands$refit(ClientMessageRefitGun message, Supplier<NetworkEvent.Context> contextSupplier, CallbackInfo ci) {
        // handle is static, so the message is cast through Object to this mixin type to reach its
        // private shadowed fields.
        MixinClientMessageRefitGun self = (MixinClientMessageRefitGun) (Object) message;
        int attachmentSlot = self.attachmentSlotIndex;
        int gunSlot = self.gunSlotIndex;
        AttachmentType type = self.type;
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Inventory inventory = VirtualInventoryHelper.INSTANCE.resolveInventory(player.m_150109_());
            // The stack object is kept so the check after attaching compares by identity: if
            // attachAttachment left another stack in the slot, == fails and nothing is shrunk.
            ItemStack attachment = inventory.m_8020_(attachmentSlot);
            // a fitted attachment leaves its slot, unless the one it replaced was put there
            if (AttachmentSwitcher.INSTANCE.attachAttachment(type, attachment, attachmentSlot, player.m_150109_().m_8020_(gunSlot),
                    player, false, inventory) && inventory.m_8020_(attachmentSlot) == attachment) attachment.m_41774_(1);
        });
        context.setPacketHandled(true);
        ci.cancel();
    }
}
