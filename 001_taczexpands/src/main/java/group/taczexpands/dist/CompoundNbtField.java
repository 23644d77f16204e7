/*
 * Binds an NbtField to compound values: it reads and writes a CompoundTag under a key, reports the
 * compound type ID and gives a fresh empty compound as its default.
 */
package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class CompoundNbtField extends NbtField<CompoundTag> {
    private final int tagType;

    @Override
    protected CompoundTag get(CompoundTag compoundTag, String key) {
        return compoundTag.m_128469_(key);
    }

    public CompoundNbtField(ScoreData scoreData, String key, Map<String, CompoundTag> defaultValues) {
        super(scoreData, key, defaultValues);
        // 复合标签的 NBT 类型 ID
        tagType = Tag.TAG_COMPOUND;
    }

    /**
     * The value is cast before it is stored, so anything that is not a CompoundTag throws
     * ClassCastException.
     */
    @Override
    public void set(CompoundTag compoundTag, String key, Object nbtElement) {
        set(compoundTag, key, (CompoundTag) nbtElement);
    }

    /**
     * A new tag is made on each call, so no two callers share one mutable default.
     */
    @Override
    protected CompoundTag getDefaultValue() {
        return new CompoundTag();
    }

    @Override
    protected int getTagType() {
        return tagType;
    }

    protected void set(CompoundTag compoundTag, String key, CompoundTag nbtElement) {
        compoundTag.m_128365_(key, nbtElement);
    }
}
