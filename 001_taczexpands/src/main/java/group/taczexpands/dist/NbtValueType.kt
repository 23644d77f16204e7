package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class NbtValueType<T2, F : NbtField<T2>> private constructor(
    val typeName: String,
    val constructor: (iz: ScoreData, s: String, map: MutableMap<String, T2>) -> F
) {

    companion object {
        private val S:Array<String> = arrayOf(
            AesCipher.decrypt("",longArrayOf(1, 2, 3)),
            AesCipher.decrypt("",longArrayOf(4, 5, 6)),
            AesCipher.decrypt("",longArrayOf(7, 8, 9))
        )
        val FLOAT: NbtValueType<Float, FloatNbtField> = NbtValueType(S[0]) { iz:ScoreData, s:String, map:MutableMap<String,Float> ->
                FloatNbtField(iz, s, map)
            }

        val STRING: NbtValueType<String, StringNbtField> = NbtValueType(S[1]) { iz:ScoreData, s:String, map:MutableMap<String,String> ->
            StringNbtField(iz, s, map)
        }
        val COMPOUND_TAG: NbtValueType<CompoundTag, CompoundNbtField> =
            NbtValueType(S[2]) { iz:ScoreData, s:String, map:MutableMap<String,CompoundTag> ->
                CompoundNbtField(iz, s, map)
            }

        fun getFloatType() = FLOAT

        fun getStringType() = STRING

        fun getCompoundTagType() = COMPOUND_TAG
    }
}

// The same three types under the other names callers use.
val NbtValueType.Companion.floatType get() = NbtValueType.FLOAT
val NbtValueType.Companion.stringType get() = NbtValueType.STRING
val NbtValueType.Companion.compoundTagType get() = NbtValueType.COMPOUND_TAG
val NbtValueType.Companion.float get() = NbtValueType.FLOAT
val NbtValueType.Companion.string get() = NbtValueType.STRING
