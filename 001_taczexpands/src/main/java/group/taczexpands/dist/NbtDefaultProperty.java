package group.taczexpands.dist;

import kotlin.jvm.functions.Function0;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public abstract non-sealed class NbtDefaultProperty extends NbtProperty {
    public NbtDefaultProperty(String key, Function0 defaultValue) {
        super(key, defaultValue, null);
    }

    public final Object getOrSetDefault(CompoundTag tag) {
        if (!this.has(tag)) {
            this.set(tag, this.getDefaultValue().invoke());
        }
        return this.get(tag);
    }

    public final Object getOrSetDefault(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return this.getOrSetDefault(tag);
    }
}
