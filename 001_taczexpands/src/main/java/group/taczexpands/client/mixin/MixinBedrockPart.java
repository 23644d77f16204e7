package group.taczexpands.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.client.model.bedrock.BedrockPart;

import group.taczexpands.dist.AesCipher;
import group.taczexpands.dist.AmmoPartState;

import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Before the gun mod draws a bone of the held gun in first person: an ammo-dependent bone (either name prefix) shows
 * only for the ammo shown, a scope-element bone only while the server has it switched on.
 */
@Mixin(value = BedrockPart.class, remap = false)
public abstract class MixinBedrockPart {

    @Unique
    private static final String[] taczexpands$prefixes = {
        AesCipher.decrypt("", new long[]{}),
        AesCipher.decrypt("", new long[]{}),
        AesCipher.decrypt("", new long[]{})
    };

    @Inject(method = "render", at = @At("HEAD"))
    private void taczexpands$setVisibility(PoseStack poseStack, ItemDisplayContext transformType, int light, int overlay, CallbackInfo ci) {
        if (transformType != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && transformType != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) return;
        BedrockPart part = (BedrockPart) (Object) this;
        if (part.name.startsWith(taczexpands$prefixes[0])) part.visible = AmmoPartState.INSTANCE.matchesAmmoPart(part);
        else if (part.name.startsWith(taczexpands$prefixes[1])) part.visible = AmmoPartState.INSTANCE.matchesAmmoPartKeyed(part);
        else if (part.name.startsWith(taczexpands$prefixes[2])) part.visible = AmmoPartState.INSTANCE.getScopeElementRender(part.name.substring(taczexpands$prefixes[2].length()));
    }
}
