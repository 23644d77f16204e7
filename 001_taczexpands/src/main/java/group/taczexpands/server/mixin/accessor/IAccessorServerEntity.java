package group.taczexpands.server.mixin.accessor;

import net.minecraft.server.level.ServerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor mixin on ServerEntity: how often it sends its entity's position. */
@Mixin(value = ServerEntity.class, remap = false)
public interface IAccessorServerEntity {
    @Mutable
    @Accessor("f_8511_")
    void setUpdateInterval(int interval);
}
