/*
 * NbtField specialization that reads and writes String values on a CompoundTag under a key. It
 * reports a tag type computed once in the constructor, and its default value comes from
 * strings[0], filled when the class loads. The untyped set overload casts its value to String and
 * delegates to the typed set, so passing a non-String value throws ClassCastException.
 */
package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public final class StringNbtField extends NbtField<String>
{
    private final int tagType;

    private static String[] strings;

    static {
        initStrings();
    }
    
    @Override
    protected String get(final CompoundTag compound, final String key) {
        return compound.m_128461_(key);
    }
    
    @Override
    protected int getTagType() {
        return this.tagType;
    }
    
    @Override
    protected String getDefaultValue() {
        return StringNbtField.strings[0x0];
    }
    
    protected void set(final CompoundTag compound, final String key, final String value) {
        compound.m_128359_(key, value);
    }
    
    @Override
    public void set(final CompoundTag compound, final String key, final Object value) {
        this.set(compound, key, (String)value);
    }
    
    public StringNbtField(final ScoreData parent, final String key, final Map<String, String> translationMap) {
        super(parent, key, (Map)translationMap);
        // The tag type is computed once here and stays fixed for this field's lifetime, since
        // getTagType only returns it.
        this.tagType = (0x7 >> 0x3 << 0x4 & 0x339CA014 | 0x5694082B) ^ 0x56940823;
    }
    
    private static void initStrings(){
        String secretString="";
        strings= new String[]{
            AesCipher.decrypt(secretString,new long[]{})
        };
    }
}
