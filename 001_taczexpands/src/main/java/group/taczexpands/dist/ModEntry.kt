package group.taczexpands.dist

/**
 * Reads the extension pack archives (ExtensionPackSource). Like the string decoder (AesCipher.decrypt), the archive
 * decoder is not part of this source: it hands back the archive as it is given, so plain zip archives load.
 */
class ModEntry {
    fun readArchive(bytes: ByteArray): ByteArray = bytes

    /** Hands a data file to the native library (see TaczExpandsMod.init), which is not part of this source. */
    external fun loadData(bytes: ByteArray)

    companion object {
        @JvmField
        val instance = ModEntry()
    }
}
