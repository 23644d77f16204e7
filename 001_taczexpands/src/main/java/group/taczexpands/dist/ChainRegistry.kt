package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import net.minecraft.server.level.ServerPlayer
import java.io.File

/**
 * The loaded skills by trigger, the named condition lists ([conditionChains]) and the per-player skill cancellations.
 * [trigger] runs each skill of a trigger that passes its checks; [endTrigger] runs the reverse actions of the
 * skills a trigger started when the state they belong to ends.
 */
object ChainRegistry {
    private val strings = arrayOf(
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
        AesCipher.decrypt("", longArrayOf()),
    )

    /** Named condition lists (conditions folder), read by ChainCondition.from. */
    var conditionChains: Map<String, ConditionConfig> = emptyMap()
        private set

    private var controllers: Map<EntryTrigger, List<TriggerController>> = emptyMap()
    private val cancelledSkills = LinkedHashMap<ServerPlayer, MutableList<SkillCancelStatus>>()
    private val reverseContexts = LinkedHashMap<ServerPlayer, MutableMap<TriggerController, ReverseContext>>()

    @JvmStatic
    fun getChains(): Map<EntryTrigger, List<TriggerController>> = controllers

    /** Loads the skills, condition lists and action lists from the config folder written at server start. */
    @JvmStatic
    fun reload() {
        val configDir = TaczExpandsMod.requireConfigPath()
        conditionChains = load(File(configDir, strings[1]), ConditionConfig.serializer()).associateBy { it.name }
        ActionConfigRegistry.configs = load(File(configDir, strings[2]), ActionConfig.serializer()).associateBy { it.name }
        controllers = load(File(configDir, strings[0]), SkillConfig.serializer())
            .mapNotNull { config ->
                try {
                    TriggerController(config)
                } catch (e: IllegalArgumentException) {
                    TacEntityUtils.getLogger().warn("{}{}: {}", strings[3], config.getName(), e.message)
                    null
                }
            }
            .groupBy { it.getTrigger() }
        reverseContexts.clear()
    }

    private fun <T> load(directory: File, serializer: KSerializer<T>): List<T> =
        (directory.listFiles() ?: emptyArray()).filter { it.isFile }.sortedBy { it.name }.mapNotNull { file ->
            try {
                TacEntityUtils.getYaml().decodeFromString(serializer, file.readText(Charsets.UTF_8))
            } catch (e: Exception) {
                TacEntityUtils.getLogger().warn("{}{}: {}", strings[4], file.name, e.message)
                null
            }
        }

    /** Fires [trigger]: each of its skills not cancelled for the player that passes canTrigger is tried. */
    @JvmStatic
    @JvmOverloads
    fun trigger(trigger: EntryTrigger, context: HitContext, slot: Int = -1) {
        val player = context.player
        for (controller in controllers[trigger] ?: return) {
            if (isCancelled(player, controller)) continue
            try {
                if (!controller.canTrigger(context, slot)) continue
                val fired = controller.tryTrigger(context)
                if (controller.getConfig().hasReverseActions()) {
                    val reverse = ReverseContext(SkillMagicNumPair(controller, slot))
                    reverse.context = context
                    reverse.failed = !fired
                    reverseContexts.getOrPut(player) { LinkedHashMap() }[controller] = reverse
                }
            } catch (e: Exception) {
                TacEntityUtils.getLogger().error(controller.getConfig().getName(), e)
            }
        }
    }

    /** The state [trigger] started ends: the reverse actions of the skills it ran for the player run now. */
    @JvmStatic
    @JvmOverloads
    fun endTrigger(trigger: EntryTrigger, context: HitContext, slot: Int = -1) {
        val pending = reverseContexts[context.player] ?: return
        val iterator = pending.values.iterator()
        while (iterator.hasNext()) {
            val reverse = iterator.next()
            val skill = reverse.skillSlotPair.skill
            if (skill.getTrigger() != trigger || reverse.skillSlotPair.inventorySlot != slot) continue
            iterator.remove()
            if (!reverse.failed && !isCancelled(context.player, skill)) skill.runConfiguredEffects(reverse.context)
        }
    }

    /** Cancels the named skill for the player for [duration] ticks: it does not fire and its queued tasks are dropped. */
    @JvmStatic
    fun cancelSkill(player: ServerPlayer, skillName: String, duration: Int) {
        val statuses = cancelledSkills.getOrPut(player) { mutableListOf() }
        val status = statuses.firstOrNull { it.skill == skillName }
        if (status == null) statuses.add(SkillCancelStatus(skillName, duration)) else status.duration = maxOf(status.duration, duration)
    }

    @JvmStatic
    fun isCancelled(player: ServerPlayer, controller: TriggerController): Boolean =
        cancelledSkills[player]?.any { it.skill == controller.getConfig().getName() } == true

    /** Counts the cancellations down; one of duration 0 lasts until the end of the tick. */
    @JvmStatic
    fun tick() {
        val iterator = cancelledSkills.values.iterator()
        while (iterator.hasNext()) {
            val statuses = iterator.next()
            statuses.removeIf { it.duration-- <= 0 }
            if (statuses.isEmpty()) iterator.remove()
        }
    }
}
