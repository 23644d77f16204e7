/*
 * Defines three fixed value kinds, each pairing a type name with a factory that builds the
 * matching NbtField from a parent ScoreData, a key and a map of values.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class NbtValueType<T2, F : NbtField<T2>> private constructor(
    val typeName: String,
    val constructor: (parent: ScoreData, key: String, map: MutableMap<String, T2>) -> F
) {

    companion object {
        /**
         * Declared before the kinds because each kind reads its name from this array by index
         * while the companion initializes.
         */
        private val S:Array<String> = arrayOf(
            AesCipher.decrypt("",longArrayOf(1, 2, 3)),
            AesCipher.decrypt("",longArrayOf(4, 5, 6)),
            AesCipher.decrypt("",longArrayOf(7, 8, 9))
        )
        val FLOAT: NbtValueType<Float, FloatNbtField> = NbtValueType(S[0]) { parent:ScoreData, key:String, map:MutableMap<String,Float> ->
                FloatNbtField(parent, key, map)
            }

        val STRING: NbtValueType<String, StringNbtField> = NbtValueType(S[1]) { parent:ScoreData, key:String, map:MutableMap<String,String> ->
            StringNbtField(parent, key, map)
        }
        val COMPOUND_TAG: NbtValueType<CompoundTag, CompoundNbtField> =
            NbtValueType(S[2]) { parent:ScoreData, key:String, map:MutableMap<String,CompoundTag> ->
                CompoundNbtField(parent, key, map)
            }

        /**
         * Returns the shared instance; the private constructor allows no other kinds.
         */
        fun getFloatType() = FLOAT

        fun getStringType() = STRING

        fun getCompoundTagType() = COMPOUND_TAG
    }
}
