/*
 * Reload listener that gathers data files from the resource manager and keeps the latest set in
 * memory. The prepare step lists every resource under the directory in strings[0] whose path ends
 * with strings[1] and reads each one fully into a map keyed by its location text. The apply step
 * swaps that map into dataMap and queues a global task that reloads the mod config.
 * syncDataToClient later passes each stored byte array to ModEntry.instance.loadData.
 */
package group.taczexpands.dist

import com.google.common.collect.Maps
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.Resource
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimplePreparableReloadListener
import net.minecraft.util.profiling.ProfilerFiller

object DataPackLoader : SimplePreparableReloadListener<Map<String, ByteArray>>() {
    private val dataMap: HashMap<String, ByteArray> = Maps.newHashMap()
    private val strings: Array<String?> = initStrings()

    private fun isDataFile(rl: ResourceLocation): Boolean {
        return rl.m_135815_().endsWith(strings[1]!!)
    }

    override fun m_5944_(
        manager: ResourceManager,
        profiler: ProfilerFiller
    ): Map<String, ByteArray> {
        val allData: MutableMap<String, ByteArray> = Maps.newHashMap<String, ByteArray>()
        val allRes: MutableMap<ResourceLocation, Resource> = manager.m_214159_(strings[0]!!) { path: ResourceLocation ->
            this.isDataFile(
                path
            )
        }
        for (entry in allRes.entries) {
            val name: String = entry.key.toString()
            val resource: Resource = entry.value
            // use closes the resource stream even when readAllBytes throws.
            val bytes: ByteArray = resource.m_215507_().use { `is` ->
                `is`.readAllBytes()
            }
            // put returns the previous value for the key, so a repeated name throws
            // IllegalStateException and stops the prepare step.
            check(allData.put(name, bytes) == null) { "Duplicate data file ignored with namespace " + name }
        }
        return allData
    }

    override fun m_5787_(
        data: Map<String, ByteArray>,
        manager: ResourceManager,
        profiler: ProfilerFiller
    ) {
        // Clearing first drops files that no longer exist after a reload, instead of keeping stale
        // entries next to the new ones.
        dataMap.clear()
        dataMap.putAll(data)
        // The config reload is queued as a task with delay 0 rather than run inline during apply.
        TacEntityUtils.queueGlobalTask(0) { task: ScheduledTask -> this.onDataLoaded(task) }
    }

    private fun onDataLoaded(task: ScheduledTask) {
        TaczExpandsMod.getInstance().reloadConfig()
    }

    fun syncDataToClient() {
        // dataMap is a HashMap, so the order in which loadData receives the arrays is not fixed.
        for (entry in dataMap.entries) {
            val bytes: ByteArray = entry.value
            ModEntry.instance.loadData(bytes)
        }
    }

    private fun initStrings(): Array<String?> {
        return arrayOf<String?>(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
