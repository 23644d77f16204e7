/*
 * An NBT property that writes its default into a tag the first time the value is read there, so
 * later reads find a stored value.
 */
package group.taczexpands.dist;

import kotlin.jvm.functions.Function0;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public abstract class NbtDefaultProperty<T> extends NbtProperty<T> {
    public NbtDefaultProperty(String key, Function0<? extends T> defaultValue) {
        super(key, defaultValue);
    }

    public final T getOrSetDefault(CompoundTag tag) {
        // The default supplier runs only when the key is absent. The returned value always comes
        // back through get, even right after the write.
        if (!this.has(tag)) {
            this.set(tag, this.getDefaultValue().invoke());
        }
        return this.get(tag);
    }

    public final T getOrSetDefault(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return this.getOrSetDefault(tag);
    }
}
