/*
 * Serves a Minecraft resource pack from a zip archive given as bytes, keeping every entry in
 * memory. The init block at the end reads each entry once into entries, keyed by name. The lookup,
 * listing and namespace methods then only read that map and return IoSuppliers that wrap the
 * cached bytes in a new ByteArrayInputStream on each call. Path building uses strings and
 * companionStrings, which the companion object fills before any instance exists.
 */
package group.taczexpands.dist

import com.google.common.base.Splitter
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.mojang.logging.LogUtils
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.AbstractPackResources
import net.minecraft.server.packs.PackResources
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.resources.IoSupplier
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import org.slf4j.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Locale

class ZipResourcePack(name: String?, private val input: ByteArray?, builtin: Boolean) :
    AbstractPackResources(name, builtin) {
    /**
     * Maps an entry name to its archive entry and full uncompressed bytes; it is declared above
     * the init block, so it exists when that block fills it.
     */
    private val entries: MutableMap<String, Pair<ArchiveEntry, ByteArray>> = mutableMapOf()

    protected fun finalize() {
        close()
    }

    override fun close() {
    }

    override fun m_8031_(type: PackType, namespace: String, path: String, output: PackResources.ResourceOutput) {
        val entryIterator = entries.iterator()
        // Example: with type directory assets, namespace foo and path models, the entry
        // assets/foo/models/a.json is passed on as foo:models/a.json, since only prefix is
        // stripped.
        val prefix = "${type.m_10305_()}/$namespace/"
        val dirPrefix = "$prefix$path/"
        while (entryIterator.hasNext()) {
            val (_, pair) = entryIterator.next()
            val (entry, _) = pair
            if (!entry.isDirectory) {
                val name = entry.name
                if (name.startsWith(dirPrefix)) {
                    val sub = name.substring(prefix.length)
                    // Names for which m_214293_ returns null are skipped, so one bad name does not
                    // stop the listing.
                    val resLoc = ResourceLocation.m_214293_(namespace, sub)
                    if (resLoc != null) {
                        output.accept(resLoc, IoSupplier<InputStream> { ByteArrayInputStream(pair.second) })
                    }
                }
            }
        }
    }

    override fun m_8017_(vararg elements: String?): IoSupplier<InputStream>? {
        // Joins the parts with strings[3] into one entry name; an exact match or null.
        return findStreamSupplier(java.lang.String.join(strings[3], *elements))
    }

    override fun m_214146_(type: PackType, location: ResourceLocation): IoSupplier<InputStream>? {
        return findStreamSupplier(formatPath(type, location))
    }

    override fun m_5698_(type: PackType): MutableSet<String> {
        val entryIterator = entries.iterator()
        val set: MutableSet<String> = Sets.newHashSet<String>()
        while (entryIterator.hasNext()) {
            val (_, pair) = entryIterator.next()
            val (entry, _) = pair
            val name = entry.name
            if (name.startsWith("${type.m_10305_()}/")) {
                // SPLITTER drops empty parts and stops at three, so assets/foo/models/a.json gives
                // assets, foo, models/a.json and list[1] is the namespace.
                val list: MutableList<String> = Lists.newArrayList<String>(SPLITTER.split(name))
                if (list.size > 1) {
                    val string = list[1]
                    // Names with upper-case letters are left out; the set merges repeats.
                    if (string == string.lowercase(Locale.ROOT)) {
                        set.add(string)
                    }
                }
            }
        }
        return set
    }

    // Entries directly below the matched prefix (no further '/' after the marker) with the matched suffix
    fun getResourceSuppliers(): List<Pair<String, IoSupplier<InputStream>>> {
        // Built from the current keys on each call; every supplier reopens the cached bytes, so it
        // can be read again.
        return entries.keys.asSequence().filter {
            it.startsWith(strings[0]) && it.endsWith(strings[1]) && !it.substringAfter(strings[2])
                .contains('/')
        }.map {
            Pair(it, IoSupplier<InputStream> { openStreamByName(it) })
        }.toMutableList()
    }

    val isZipBacked: Boolean
        get() = true

    private fun findStreamSupplier(path: String): IoSupplier<InputStream>? {
        // Null when path is not an exact key in entries.
        return entries[path]?.let { IoSupplier<InputStream> { ByteArrayInputStream(it.second) } }
    }

    private fun formatPath(type: PackType, location: ResourceLocation): String {
        // Locale.ROOT avoids locale-specific formatting; the pattern takes type directory,
        // namespace and path in that order.
        return java.lang.String.format(
            (Locale.ROOT),
            (companionStrings.get(0)),
            type.m_10305_(),
            location.m_135827_(),
            location.m_135815_()
        )
    }

    private fun openStreamByName(name: String): InputStream {
        // The name comes from the entries keys, and entries is written only in the init block.
        return ByteArrayInputStream(entries.get(name)!!.second)
    }

    companion object {
        private lateinit var companionStrings: Array<String>

        init {
            initCompanionStrings()
        }

        private val LOGGER: Logger = LogUtils.getLogger()
        val SPLITTER: Splitter = Splitter.on('/').omitEmptyStrings().limit(3)
        private lateinit var strings: Array<String>

        init {
            initStrings()
        }

        private fun initStrings() {
            val key = ""
            val data = longArrayOf()
            strings = arrayOf(
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
            )
        }

        private fun initCompanionStrings() {
            val key = ""
            val data = longArrayOf()
            companionStrings = arrayOf(
                AesCipher.decrypt(key, data),
                AesCipher.decrypt(key, data),
            )
        }
    }

    init {
        // Reads the whole archive into memory, keyed by entry name
        if (input != null) {
            // A null input leaves entries empty.
            ZipArchiveInputStream(ByteArrayInputStream(input)).use { zipStream ->
                entries.clear()
                while (true) {
                    val entry = zipStream.nextEntry
                    if (entry == null) break
                    // copyTo stops at the end of the current entry, so each entry gets its own
                    // byte array.
                    val os = ByteArrayOutputStream()
                    val wrapped = os.use {
                        zipStream.copyTo(it)
                        os.toByteArray()
                    }
                    // A later entry with the same name replaces the earlier one.
                    entries.put(entry.name, Pair(entry, wrapped))
                }
            }
        }
    }
}
