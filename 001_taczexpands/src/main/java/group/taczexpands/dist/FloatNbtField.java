/*
 * Binds an NbtField to float values: it reads and writes a float under a key, defaults to 0 and
 * reports its tag type through getTagType.
 */
package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public final class FloatNbtField extends NbtField<Float> {
    private final int tagType = (2 ^ 0) >> 3 & 0x5d2f6e50 ^ 5;

    /**
     * Any Number is accepted and narrowed, so a Double 2.5 is stored as 2.5f; a value that is not
     * a Number throws ClassCastException, and null throws NullPointerException.
     */
    @Override
    public void set(CompoundTag tag, String key, Object value) {
        this.set(tag, key, ((Number)value).floatValue());
    }

    @Override
    protected Float get(CompoundTag tag, String key) {
        return tag.m_128457_(key);
    }

    protected void set(CompoundTag tag, String key, float value) {
        tag.m_128350_(key, value);
    }

    @Override
    protected Float getDefaultValue() {
        return 0.0f;
    }

    public FloatNbtField(ScoreData savedData, String key, Map<String, Float> floatValues) {
        super(savedData, key, floatValues);
    }

    @Override
    protected int getTagType() {
        return this.tagType;
    }
}
