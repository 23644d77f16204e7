/*
 * Keeps a table of block resistance data built from config entries, and sends a bullet's state to
 * the clients tracking it. reloadBlockResistances empties the table, then rewrites each entry by
 * replacing strings[0] with strings[1] and splits it on strings[2]. An entry is stored only when
 * it splits into exactly six parts that all parse. Any other entry is skipped without an error.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block

object BlockResistanceRegistry {
    /**
     * Keys combine the block registry with the id, so a later entry with the same id replaces an
     * earlier one. Between clear and refill, readers see a partly built table.
     */
    val blockResistanceTable: MutableMap<TypeHolder<Block>, BlockResistanceData> = mutableMapOf()

    @JvmStatic
    private val strings: Array<String> = initStrings()

    /**
     * Runs once when the object is first initialized, and fixes the search, replacement and
     * separator used by each reload.
     */
    private fun initStrings(): Array<String> {
        val first = AesCipher.decrypt("", longArrayOf())
        val second = AesCipher.decrypt("", longArrayOf())
        val third = AesCipher.decrypt("", longArrayOf())
        return arrayOf(first, second, third)
    }

    /**
     * Builds an S2CSyncBullet from values read from the bullet and the three components of vec,
     * encodes it, and sends it through sendToTracking with the bullet as the target.
     */
    fun syncBullet(bullet: EntityKineticBullet) {
        val vec = bullet.m_20184_()
        NetworkSender.INSTANCE.sendToTracking(
            S2CSyncBullet(
                bullet.m_19879_(), bullet.m_20185_(), bullet.m_20186_(), bullet.m_20189_(),
                bullet.m_146908_(), bullet.m_146909_(), vec.f_82479_, vec.f_82480_, vec.f_82481_
            ).encode(),
            bullet
        )
    }

    fun reloadBlockResistances() {
        blockResistanceTable.clear()
        // Each entry holds a block id, an integer resistance and four boolean flags.
        ConfigHolder.blockResistanceEntries().get().forEach { rawEntry ->
            val entry = rawEntry.replace(strings[0], strings[1])
            val registryPart = entry.split(strings[2])
            // A line that yields five or seven parts is dropped as a whole.
            if (registryPart.size == 6) {
                val blockId = registryPart[0]
                val resistance = registryPart[1].toIntOrNull()
                if (resistance != null) {
                    // Only the exact words true or false parse, so TRUE or 1 drops the entry.
                    val canBreak = registryPart[2].toBooleanStrictOrNull()
                    if (canBreak != null) {
                        // return@forEach skips only this entry and moves on to the next one.
                        val creative = registryPart[3].toBooleanStrictOrNull() ?: return@forEach
                        val explosion = registryPart[4].toBooleanStrictOrNull() ?: return@forEach
                        val flags = registryPart[5].toBooleanStrictOrNull() ?: return@forEach
                        val key = TypeHolder(Registries.f_256747_, blockId)
                        blockResistanceTable[key] = BlockResistanceData(resistance, canBreak, creative, explosion, flags)
                    }
                }
            }
        }
    }
}
