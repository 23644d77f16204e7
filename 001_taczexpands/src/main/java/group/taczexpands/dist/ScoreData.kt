/*
 * Keeps maps of named NbtField entries, one map per value type, as saved data in the overworld's
 * storage. getData fetches or creates the instance. loadFromTag rebuilds the maps from one ListTag
 * per type name, using the loader registered for that type, and m_7176_ writes each map back in
 * the same shape. Every entry method goes through getEntries. createEntry and removeEntry call
 * m_77762_ only after they actually change a map.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.saveddata.SavedData
import net.minecraft.world.level.storage.DimensionDataStorage
import net.minecraftforge.server.ServerLifecycleHooks

class ScoreData : SavedData() {
    companion object {
        private lateinit var strings: Array<String>

        init {
            initStrings()
        }

        private fun initStrings() {
            strings = arrayOf(AesCipher.decrypt("", longArrayOf()))
        }

        /**
         * Only these three types are read back on load. m_7176_ writes every type present in
         * allScores, but any other type is skipped here.
         */
        private val DATA_TYPE_REGISTRY: Map<NbtValueType<*, *>, (ScoreData, CompoundTag) -> NbtField<*>> = mapOf(

            NbtValueType.getFloatType() to { data: ScoreData, tag: CompoundTag -> loadFloatEntry(data, tag) },

            NbtValueType.getStringType() to { data: ScoreData, tag: CompoundTag -> loadStringEntry(data, tag) },

            NbtValueType.getCompoundTagType() to { data: ScoreData, tag: CompoundTag -> loadCompoundEntry(data, tag) }

        )

        private fun loadFloatEntry(data: ScoreData, tag: CompoundTag): NbtField<Float> {
            return NbtField.load(
                data, tag, NbtValueType.getFloatType().constructor
            )
        }

        private fun loadStringEntry(data: ScoreData, tag: CompoundTag): NbtField<String> {
            return NbtField.load(
                data, tag, NbtValueType.getStringType().constructor
            )
        }

        private fun loadCompoundEntry(data: ScoreData, tag: CompoundTag): NbtField<CompoundTag> {
            return NbtField.load(
                data, tag, NbtValueType.getCompoundTagType().constructor
            )
        }

        private fun loadFromTag(tag: CompoundTag): ScoreData {
            val data = ScoreData()

            // For each registered type whose name is in the tag, every compound in its list is
            // loaded and non-compound elements are dropped. Two entries with the same key leave
            // only the later one.
            DATA_TYPE_REGISTRY.entries.forEach { (type, loader) ->
                if (tag.m_128441_(type.typeName)) {
                    // 10 = CompoundTag 的类型 id
                    val list = tag.m_128437_(type.typeName, Tag.TAG_COMPOUND.toInt())
                    val map = mutableMapOf<String, NbtField<*>>()

                    list.filterIsInstance<CompoundTag>().forEach { entryTag ->
                        val field = loader(data, entryTag)
                        map[field.key] = field
                    }

                    // A type that is absent from the tag gets no map here; getEntries adds an
                    // empty one later when it is first asked for.
                    data.allScores[type] = map
                }
            }

            return data
        }

        private fun newInstance(): ScoreData {
            return ScoreData()
        }

        fun getData(): ScoreData {
            val server: MinecraftServer = ServerLifecycleHooks.getCurrentServer()
            val overWorld = server.m_129783_()
            val storage: DimensionDataStorage = overWorld.m_8895_()
            // The lambda rebuilds the data from a tag and Companion::newInstance yields an empty
            // instance. Both are handed to storage.m_164861_ under the name strings[0].
            return storage.m_164861_({ loadFromTag(it) }, Companion::newInstance, strings[0])
        }
    }

    /**
     * Each type has its own key space, so the same key can exist under both the float and the
     * string type at once.
     */
    private val allScores = mutableMapOf<NbtValueType<*, *>, MutableMap<String, NbtField<*>>>()

    /**
     * Every type in allScores becomes one ListTag of saved entries stored under type.typeName.
     * This includes empty maps that getEntries created on a lookup.
     */
    override fun m_7176_(tag: CompoundTag): CompoundTag {

        allScores.forEach { (type, map) ->
            val list = ListTag()

            map.values.forEach { value -> list.add(value.save()) }

            tag.m_128365_(type.typeName, list)
        }

        return tag
    }

    fun <T : Any, S : NbtField<T>> removeEntry(type: NbtValueType<T, S>, key: String): Boolean {
        // When the key is missing, this returns false without changing anything or calling
        // m_77762_.
        val entryExists = hasEntry(type, key)

        if (!entryExists) return false

        getEntries(type).remove(key)

        m_77762_()

        return true
    }

    fun <T : Any, S : NbtField<T>> hasEntry(type: NbtValueType<T, S>, key: String): Boolean {
        return getEntries(type).containsKey(key)
    }

    /**
     * createEntry returns null only when the key already exists, and getEntry has just found none,
     * so the !! holds as long as no other thread changes the map between the two calls.
     */
    fun <T : Any, S : NbtField<T>> getOrCreateEntry(type: NbtValueType<T, S>, key: String): S {
        val entry = getEntry(type, key)
        if (entry == null) {
            return createEntry(type, key)!!
        }
        return entry
    }

    fun <T : Any, S : NbtField<T>> getEntry(type: NbtValueType<T, S>, key: String): S? {
        return getEntries(type)[key]
    }

    fun <T : Any, S : NbtField<T>> createEntry(type: NbtValueType<T, S>, key: String): S? {
        if (hasEntry(type, key)) return null

        // The new entry starts with an empty mutable map, and it is stored before m_77762_ is
        // called.
        val newEntry = type.constructor.invoke(this, key, mutableMapOf())

        getEntries(type)[key] = newEntry

        m_77762_()

        return newEntry

    }

    /**
     * getOrPut inserts an empty map even on read-only calls such as hasEntry. The unchecked cast
     * assumes that every entry under a type came from that type's constructor or loader, as it
     * does in createEntry and loadFromTag.
     */
    fun <T : Any, S : NbtField<T>> getEntries(type: NbtValueType<T, S>): MutableMap<String, S> {
        @Suppress("UNCHECKED_CAST")
        return allScores.getOrPut(type) { mutableMapOf<String, NbtField<*>>() } as MutableMap<String, S>
    }
}
