/*
 * Runs at the head of aim, before the original body, using the shadowed shooter field to read the
 * held stack. Releasing aim, or aiming without a gun, passes through with no event.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import group.taczexpands.dist.EntityZoomEvent;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** An entity that aims its held gun zooms: the mod's zoom event with the scope's zoom number; cancelled, it does not aim. */
@Mixin(value = ShooterDataHolder.class, remap = false)
public abstract class MixinShooterDataHolder {

    @Shadow
    @Final
    private LivingEntity shooter;

    @Inject(method = "aim", at = @At("HEAD"), cancellable = true)
    private void taczexpands$zoom(boolean isAim, CallbackInfo ci) {
        ItemStack stack = this.shooter.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (!isAim || gun == null) return;
        // A gun with no scope fitted still posts the event, with whatever getZoomNumberFromTag
        // gives for that tag.
        int zoom = AttachmentItemDataAccessor.getZoomNumberFromTag(gun.getAttachmentTag(stack, AttachmentType.SCOPE));
        // post returns true only when a listener cancelled the event, and only then is aim
        // cancelled.
        if (MinecraftForge.EVENT_BUS.post(new EntityZoomEvent(this.shooter, zoom))) ci.cancel();
    }
}
