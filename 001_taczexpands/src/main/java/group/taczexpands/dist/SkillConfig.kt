/*
 * Holds one deserialized skill definition in private properties that callers read through
 * get-style methods. The nested Flags holds the tuning numbers, such as cooldown, tick interval,
 * chance and repeats. The companion builds a single example instance once and returns it on every
 * call.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * One skill file: the trigger that fires it, the item filter (gun tag, gun ids, attachments, lore pattern),
 * the conditions, the actions (and the reverse actions run when the triggered state ends) and the [Flags].
 */
@Serializable
data class SkillConfig(
    private val name: String,
    private val trigger: String,
    private val gunTag: String = AesCipher.decrypt("", longArrayOf()),
    private val gunList: List<String> = emptyList(),
    private val attachmentList: List<String> = emptyList(),
    private val textPattern: String = AesCipher.decrypt("", longArrayOf()),
    private val conditions: List<EventFilter> = emptyList(),
    private val actions: List<Action> = emptyList(),
    private val reverseActions: List<Action>? = null,
    private val flags: Flags = Flags(),
) {
    /**
     * A file that leaves flags out gets Flags() with these defaults: chance 100, every other
     * number 0, matchMode false and no cooldown group.
     */
    @Serializable
    data class Flags(
        private val matchMode: Boolean = false,
        private val cooldownGroup: String? = null,
        private val cooldown: Int = 0,
        private val tickInterval: Int = 0,
        private val chance: Int = 100,
        private val repeatCount: Int = 0,
        private val repeatDelay: Int = 0,
        private val conditionExpression: String = AesCipher.decrypt("", longArrayOf()),
    ) {
        fun getMatchMode(): Boolean = matchMode
        fun getCooldownGroup(): String? = cooldownGroup
        fun getCooldown(): Int = cooldown
        fun getTickInterval(): Int = tickInterval
        fun getChance(): Int = chance
        fun getRepeatCount(): Int = repeatCount
        fun getRepeatDelay(): Int = repeatDelay
        fun getConditionExpression(): String = conditionExpression
    }

    fun getName(): String = name
    /**
     * Returns the trigger as its raw string; the example stores an EntryTrigger constant's name
     * here.
     */
    fun getTriggerValue(): String = trigger
    fun getGunTag(): String = gunTag
    fun getGunList(): List<String> = gunList
    fun getAttachmentList(): List<String> = attachmentList
    fun getTextPattern(): String = textPattern
    fun getConditionList(): List<EventFilter> = conditions
    fun getActionList(): List<Action> = actions
    /**
     * True only for a non-null, non-empty list. An empty list counts as none here, while
     * getReverseActions still returns it as given.
     */
    fun hasReverseActions(): Boolean = !reverseActions.isNullOrEmpty()
    fun getReverseActions(): List<Action>? = reverseActions
    fun getFlags(): Flags = flags

    companion object {
        /**
         * Built once when the companion loads; it carries one condition, one action and one
         * reverse action.
         */
        private val EXAMPLE = SkillConfig(
            name = AesCipher.decrypt("", longArrayOf()),
            trigger = EntryTrigger.ON_ACTION_1.name,
            conditions = listOf(ChainCondition.EXAMPLE),
            actions = listOf(RunCommand.EXAMPLE),
            reverseActions = listOf(TriggerSignal.EXAMPLE),
        )

        /**
         * JvmStatic lets Java code call getExample on SkillConfig directly, without going through
         * Companion.
         */
        @JvmStatic
        fun getExample(): SkillConfig = EXAMPLE
    }
}
