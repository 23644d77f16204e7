package group.taczexpands.server.mixin.accessor;

import net.minecraft.server.level.ServerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor mixin on ChunkMap's TrackedEntity: its server entity and its tracking range. */
@Mixin(targets = "net.minecraft.server.level.ChunkMap$TrackedEntity", remap = false)
public interface IAccessorTrackedEntity {
    @Accessor("f_140470_")
    ServerEntity getServerEntity();

    @Mutable
    @Accessor("f_140472_")
    void setRange(int range);
}
