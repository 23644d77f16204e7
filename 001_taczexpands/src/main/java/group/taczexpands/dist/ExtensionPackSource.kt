/*
 * Registers one combined pack built from extension archives found under a game-directory folder.
 * m_7686_ reads three layouts: archive files placed directly in the folder, a subfolder inside
 * each directory, and matching entries inside another archive type. Each archive goes through
 * loadEntries, which recursively adds the archives nested inside it. All the resulting
 * ZipResourcePacks are wrapped in one DelegatingPackResources and handed to the consumer at the
 * TOP position. The packType field, chosen from the running dist, sets both the pack format and
 * the pack's type.
 */
package group.taczexpands.dist

import net.minecraft.SharedConstants
import net.minecraft.network.chat.Component
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.metadata.pack.PackMetadataSection
import net.minecraft.server.packs.repository.Pack
import net.minecraft.server.packs.repository.PackSource
import net.minecraft.server.packs.repository.RepositorySource
import net.minecraftforge.fml.loading.FMLLoader
import net.minecraftforge.fml.loading.FMLPaths
import net.minecraftforge.resource.DelegatingPackResources
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.function.Consumer
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ExtensionPackSource : RepositorySource {

    private val strings = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf())
    )

    /** 客户端 / 服务端，拓展生效类型 */
    var packType = if (FMLLoader.getDist().isClient) PackType.CLIENT_RESOURCES else PackType.SERVER_DATA

    /** Builds a pack from the given archive bytes, followed by the packs nested inside it. */
    fun loadEntries(name: String, bytes: ByteArray): List<ZipResourcePack> {
        // The archive bytes are parsed by ModEntry.instance.readArchive before the pack is built.
        val pack = ZipResourcePack(name, ModEntry.instance.readArchive(bytes), false)
        // Each supplier's stream is read as another archive. Its name is the parent name plus the
        // entry name after its last strings[6], with strings[7] removed from the end; recursion
        // ends when an archive has no suppliers.
        val nestedPacks = pack.getResourceSuppliers()
            .flatMap { (entryName, supplier) ->
                supplier.m_247737_()?.use { stream ->
                    loadEntries("$name/${entryName.substringAfterLast(strings[6]).removeSuffix(strings[7])}", stream.readBytes())
                } ?: emptyList()
            }
        // The outer pack comes before its nested packs, in supplier order.
        return listOf(pack) + nestedPacks
    }

    /**
     * Returns null after the last entry, which ends the generateSequence in m_7686_.
     */
    private fun readNextEntry(stream: ZipInputStream) = stream.nextEntry

    // 判断entry是否为扩展包
    private fun isExtensionEntry(entry: ZipEntry) = entry.name.let {
        // Accepts names with prefix strings[9] and suffix strings[10] that have no '/' after
        // strings[11], so entries in deeper subfolders are skipped.
        it.startsWith(strings[9]) &&
                it.endsWith(strings[10]) &&
                !it.substringAfter(strings[11]).contains('/')
    }

    private fun readNestedEntries(file: File, stream: ZipInputStream, entry: ZipEntry) =
        ByteArrayOutputStream().use {
            // The stream must be positioned on entry; copyTo reads only that entry's bytes.
            stream.copyTo(it)
            loadEntries(file.name + "/" + entry.name.substringAfterLast('/'), it.toByteArray())
        }

    /**
     * The description is strings[12], and the pack format is the current version's value for
     * packType.
     */
    private fun createPackResources(list: List<ZipResourcePack>, name: String) =
        object : DelegatingPackResources(
            name, false,
            PackMetadataSection(Component.m_237113_(strings[12]), SharedConstants.m_183709_().m_264084_(packType)),
            list
        ) {
            fun isRequired() = true
        }

    private fun isCandidateFile(file: File) = file.isFile && file.name.endsWith(strings[8])

    override fun m_7686_(consumer: Consumer<Pack>) {
        // If the folder is missing or not a directory, the list is empty and nothing is
        // registered.
        val list = FMLPaths.GAMEDIR.get().resolve(strings[0]).toFile()
            .takeIf { it.isDirectory }
            ?.listFiles()
            ?.flatMap {
                val filePacks = if (it.isFile && it.name.endsWith(strings[1]))
                    loadEntries(it.name, it.readBytes())
                else if (it.isDirectory)
                    // For a directory, only candidate files inside its strings[2] subfolder are
                    // loaded, each named directory/file.
                    it.resolve(strings[2])
                        .takeIf { p -> p.isDirectory }
                        ?.listFiles(::isCandidateFile)
                        ?.flatMap { sub -> loadEntries("${it.name}/${sub.name}", sub.readBytes()) }
                        ?: emptyList()
                else if (it.isFile && it.name.endsWith(strings[3]))
                    try {
                        // toList runs inside use, so every entry is read before the stream closes.
                        // Any exception drops this whole file but leaves the others loaded.
                        ZipInputStream(it.inputStream()).use { stream ->
                            generateSequence { readNextEntry(stream) }
                                .filter(::isExtensionEntry)
                                .flatMap { entry -> readNestedEntries(it, stream, entry) }
                                .toList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        TacEntityUtils.getLogger().error("Failed to load extension from ZIP ${it.name}, skipped. ")
                        emptyList()
                    }
                else emptyList()
                return@flatMap filePacks
            } ?: emptyList()
        // When no packs were found, nothing is passed to the consumer.
        if (list.isEmpty()) return
        // If Pack.m_245429_ returns null, nothing is passed on; otherwise the pack is sent with id
        // strings[4] and title strings[5].
        Pack.m_245429_(strings[4], Component.m_237113_(strings[5]), true, { name -> createPackResources(list, name) }, packType, Pack.Position.TOP, PackSource.f_10528_)?.let(consumer::accept)
    }
}
