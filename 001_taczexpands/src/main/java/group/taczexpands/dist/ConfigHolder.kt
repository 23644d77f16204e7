package group.taczexpands.dist

import net.minecraftforge.common.ForgeConfigSpec

/** The mod's COMMON config (registered in TaczExpandsMod's init). */
object ConfigHolder {
    private val strings = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
    )

    private val BUILDER = ForgeConfigSpec.Builder()

    init {
        BUILDER.push(strings[0])
    }

    /** Block resistance lines, read by BlockResistanceRegistry.reloadBlockResistances. */
    private val blockResistances: ForgeConfigSpec.ConfigValue<List<String>> =
        BUILDER.defineList(strings[1], emptyList<String>()) { it is String }

    /** Jamming entity lines (target, chance, range), read by MissileController.reloadJammingEntities. */
    @JvmStatic
    val jammingEntityList: ForgeConfigSpec.ConfigValue<List<String>> =
        BUILDER.defineList(strings[2], emptyList<String>()) { it is String }

    /** Ticks between a radar missile's target scans. */
    @JvmStatic
    val radarScanInterval: ForgeConfigSpec.IntValue = BUILDER.defineInRange(strings[3], 10, 1, Int.MAX_VALUE)

    /** Ticks between a missile's jammer scans. */
    @JvmStatic
    val jammingScanInterval: ForgeConfigSpec.IntValue = BUILDER.defineInRange(strings[4], 10, 1, Int.MAX_VALUE)

    /** Reach of the look-ray variables (hit block, target distance). */
    private val maxRay: ForgeConfigSpec.IntValue = BUILDER.defineInRange(strings[5], 256, 1, Int.MAX_VALUE)

    /** Distance of the RAYCAST selector when it names none. */
    private val defaultSelectorRange: ForgeConfigSpec.IntValue = BUILDER.defineInRange(strings[6], 64, 1, Int.MAX_VALUE)

    @JvmStatic
    val spec: ForgeConfigSpec

    init {
        BUILDER.pop()
        spec = BUILDER.build()
    }

    @JvmStatic
    fun blockResistanceEntries(): ForgeConfigSpec.ConfigValue<List<String>> = blockResistances

    @JvmStatic
    fun maxRayDistance(): ForgeConfigSpec.ConfigValue<out Number> = maxRay

    @JvmStatic
    fun defaultRange(): ForgeConfigSpec.ConfigValue<out Number> = defaultSelectorRange
}
