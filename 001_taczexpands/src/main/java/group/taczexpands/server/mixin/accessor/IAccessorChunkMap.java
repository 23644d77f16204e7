package group.taczexpands.server.mixin.accessor;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor mixin on ChunkMap: the tracked entities by entity id. */
@Mixin(value = ChunkMap.class, remap = false)
public interface IAccessorChunkMap {
    @Accessor("f_140150_")
    Int2ObjectMap<Object> getEntityMap();
}
