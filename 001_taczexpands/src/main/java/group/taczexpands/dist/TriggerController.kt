/*
 * Decides whether one configured skill fires for a player and, when it does, runs its actions.
 * Callers ask canTrigger first, which checks cooldowns, the tick interval, the item picked by the
 * trigger type against gun, id, attachment and text filters, and then the condition list.
 * tryTrigger then records the cooldown, rolls the chance and runs the actions plus any repeats,
 * while runConfiguredEffects runs only the reverse actions. Per-player cooldowns live in this
 * instance's coolDownMap; grouped cooldowns are shared through CooldownState, keyed by player and
 * group name.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems

import net.minecraft.nbt.Tag
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.server.ServerLifecycleHooks

class TriggerController(private val config: SkillConfig) {
    /**
     * Holds, per player, the server's m_129921_ value at the last tryTrigger; used only when no
     * cooldown group is configured.
     */
    private val coolDownMap: MutableMap<Player, Int> = LinkedHashMap() // 冷却时间
    /**
     * Enum valueOf throws IllegalArgumentException when the configured name matches no
     * EntryTrigger constant, so construction fails.
     */
    private val trigger: EntryTrigger = EntryTrigger.valueOf(this.config.getTriggerValue()) // 触发条件

    companion object {
        // Entries 0 to 3 are the tag keys read by hasNbtFilterMatch, 4 and 5 are compared with the
        // condition expression, and 6 to 9 are error log messages.
        private val lookupStrings = initStrings()

        @Suppress("SameReturnValue")
        private fun initStrings(): Array<String> {
            return arrayOf(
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
            )
        }
    }

    /**
     * 获取CNBT过滤字符串匹配项
     * @param stack 实体物品
     * @return 若找到则返回true，否则返回false
     */
    fun hasNbtFilterMatch(stack: ItemStack): Boolean {
        // 未配置文本条件
        if (this.config.getTextPattern().isEmpty()) return false
        if (!stack.m_41782_()) return false // 检查物品是否有CNBT标签
        val compoundNbt = stack.m_41783_()!!

        if (!compoundNbt.m_128425_(lookupStrings[0], Tag.TAG_COMPOUND.toInt())) return false // 检查复合子标签
        val innerTag = compoundNbt.m_128469_(lookupStrings[1])

        if (!innerTag.m_128425_(lookupStrings[2], Tag.TAG_LIST.toInt())) return false // 检查列表标签
        val lines = innerTag.m_128437_(lookupStrings[3], Tag.TAG_STRING.toInt())
        if (lines.size <= 0) return false

        // 遍历所有文本行,进行匹配/过滤
        var matched = false
        for (i in 0..<lines.size) {
            // Each entry becomes a Component through Component.Serializer.m_130701_ and its plain
            // string is matched; the loop stops at the first matching line.
            val lineText: Component = Component.Serializer.m_130701_(lines.m_128778_(i))!!
            if (TacEntityUtils.matchesPattern(lineText.string, this.config.getTextPattern(), this.config.getFlags().getMatchMode())) {
                matched = true
                break
            }
        }
        if (!matched) return false // 不满足NBT条件
        return true // 满足NBT条件
    }

    fun getCoolDownMap(): MutableMap<Player, Int> {
        return coolDownMap
    }

    /**
     * 检测当前枪械的标签是否符合条件
     * @param stack 枪械
     * @return 是否符合条件
     */
    fun hasMatchingGun(stack: ItemStack): Boolean {
        // 必须是枪械
        val modernGun = ModItems.MODERN_KINETIC_GUN.get()
        if (stack.m_41720_() != modernGun) return false

        return TacEntityUtils.patternMatchesAny(
            SkillDataLoader.INSTANCE.getSkills(modernGun.getGunId(stack)),
            config.getGunTag(),
            config.getFlags().getMatchMode()
        )
    }

    /**
     * 检测当前枪械是否有符合条件的配件
     * @param stack 枪械
     * @return 是否符合条件
     */
    fun hasMatchingAttachment(stack: ItemStack): Boolean {
        // 未配置配件条件
        val configAttachments = config.getAttachmentList()
        if (configAttachments.isNullOrEmpty()) {
            return false
        }

        // 必须是枪械
        val modernGun = ModItems.MODERN_KINETIC_GUN.get()
        if (stack.m_41720_() != modernGun) return false

        // 遍历配件类型
        val targetIds =
            AttachmentType.entries.filter { it != AttachmentType.NONE }
                .flatMap {
                    // Both the installed and the built-in id are taken for every type except NONE,
                    // then empty ids are dropped.
                    listOf(
                        modernGun.getAttachmentId(stack, it),
                        modernGun.getBuiltInAttachmentId(stack, it)
                    )
                }
                .filter { it != DefaultAssets.EMPTY_ATTACHMENT_ID }
        return targetIds.any {
            // In regex mode Regex.matches needs the whole id to match, so tacz:ak.* accepts
            // tacz:ak47 but ak does not; otherwise the id must equal an entry exactly.
            matchesAnyIdPattern(
                config.getAttachmentList(),
                it.toString(),
                config.getFlags().getMatchMode()
            )
        }
    }

    /**
     * 检测当前枪械是否符合条件
     * @param stack 枪械
     * @return 是否符合条件
     */
    fun matchesAnyGunId(stack: ItemStack): Boolean {
        // 未配置枪械条件
        val configGunIds = config.getGunList()
        if (configGunIds.isNullOrEmpty()) {
            return false
        }

        // 必须是枪械
        val modernGun = ModItems.MODERN_KINETIC_GUN.get()
        if (stack.m_41720_() != modernGun) return false

        // 判断枪械是否符合条件
        return matchesAnyIdPattern(
            config.getGunList(),
            modernGun.getGunId(stack).toString(),
            config.getFlags().getMatchMode()
        )
    }

    // Attachment and gun ids: the configured entries are the patterns, the item's id the text they must match.
    private fun matchesAnyIdPattern(patterns: List<String>, id: String, regex: Boolean): Boolean =
        if (!regex) patterns.contains(id) else patterns.any { Regex(it).matches(id) }

    fun getConfig(): SkillConfig {
        return config
    }

    fun getTrigger(): EntryTrigger {
        return trigger
    }

    /**
     * 判断技能是否可以触发
     */
    fun canTrigger(context: HitContext, slot: Int): Boolean {
        // 是否冷却
        if (!this.config.getFlags().getCooldownGroup().isNullOrEmpty()) {
            // 全局冷却
            if (ServerLifecycleHooks.getCurrentServer().m_129921_()
                <= CooldownState.getGlobalCooldownGroupMap()
                    .getOrDefault(Pair(context.player, this.config.getFlags().getCooldownGroup()), 0)
            ) {
                // The group entry stores the value at which the cooldown ends, so stored 120
                // blocks through 120 and allows 121; a group replaces the per-player check.
                return false
            }
        } else {
            // 玩家独立冷却
            if (this.config.getFlags().getCooldown() > 0) {
                // coolDownMap stores when the skill last fired: with cooldown 20 and stored 100 it
                // stays blocked up to 120 and may fire at 121. Unknown players count as 0.
                if (ServerLifecycleHooks.getCurrentServer().m_129921_() - this.coolDownMap.getOrDefault(
                        context.player,
                        0
                    ) <= this.config.getFlags().getCooldown()
                ) {
                    return false
                }
            }
        }

        // 是否满足triggerPTInterval(ON_PLAYER_TICK附加检测)
        if (this.trigger == EntryTrigger.ON_PLAYER_TICK && this.config.getFlags().getTickInterval() != 0 && context.player.f_19797_ % this.config.getFlags().getTickInterval() != 0) {
            // An interval of 0 skips the check, avoiding a modulo by zero; with interval 20 only
            // multiples of 20 in f_19797_ pass.
            return false // 触发条件未满足
        }

        // 获取要检测的物品
        val stack = if (this.trigger == EntryTrigger.ON_OFF_HAND) {
            context.player.m_21206_()
        } else if (this.trigger == EntryTrigger.ON_HOT_BAR || this.trigger == EntryTrigger.ON_SIGNAL) {
            // Only ON_HOT_BAR and ON_SIGNAL read the slot argument, as an inventory index.
            context.player.m_150109_().m_8020_(slot)
        } else {
            context.player.m_21205_()
        }

        // 判断当前枪械是否满足条件
        if (!hasMatchingGun(stack) && !matchesAnyGunId(stack) && !hasMatchingAttachment(stack) && !hasNbtFilterMatch(
                stack
            )
        ) {
            // The four item filters are alternatives, so one passing is enough; the id, attachment
            // and text filters return false when unconfigured.
            return false // 未满足条件
        }

        // The two keyword expressions skip parsing: one needs every condition to accept, the other
        // none.
        if (this.config.getFlags().getConditionExpression() == lookupStrings[4]) {
            return this.config.getConditionList().all { cndt -> cndt.accepts(context) }
        }

        if (this.config.getFlags().getConditionExpression() == lookupStrings[5]) {
            return this.config.getConditionList().none { cndt -> cndt.accepts(context) }
        }

        // 计算表达式的值
        val expression = ExpressionFunctions.buildExpressionWithDefaults(this.config.getFlags().getConditionExpression(), context, null)
        // 遍历所有条件
        var id = 1 // 条件id
        // All conditions are evaluated first and bound by 1-based position, so results true,
        // false, true become variables 1, 2 and 3.
        for (c in this.config.getConditionList().map { cndt -> cndt.accepts(context) }) { // 下标从1开始
            expression.with("${id++}", c) // 为每个条件设置变量
        }
        return expression.evaluate().booleanValue
    }

    /**
     * 运行被配置的效果
     */
    fun runConfiguredEffects(context: HitContext) {
        // 执行反向动作
        if (this.config.hasReverseActions()) {
            // Guarded by hasReverseActions; each action runs in its own try, so one failure is
            // logged and the rest still run.
            for (action in this.config.getReverseActions()!!) {
                try {
                    action.execute(this, context)
                } catch (e: Exception) {
                    // 记录反向动作异常
                    TacEntityUtils.getLogger().error(lookupStrings[8], e)
                }
            }
        }
    }

    /**
     * 尝试触发技能
     */
    fun tryTrigger(context: HitContext): Boolean {
        // 设置冷却时间
        if (this.config.getFlags().getCooldown() > 0) {
            // The cooldown is recorded before the chance roll, so a failed roll or a chance of 0
            // still starts it; the group stores the end value, the map the start value.
            if (!this.config.getFlags().getCooldownGroup().isNullOrEmpty()) {
                // 全局冷却
                CooldownState.getGlobalCooldownGroupMap()[Pair(
                    context.player,
                    this.config.getFlags().getCooldownGroup()
                )] =
                    ServerLifecycleHooks.getCurrentServer().m_129921_() + this.config.getFlags().getCooldown()
            } else {
                // 玩家独立冷却
                this.coolDownMap[context.player] = ServerLifecycleHooks.getCurrentServer().m_129921_()
            }
        }
        // 触发概率
        if (this.config.getFlags().getChance() <= 0) {
            return false
        }
        // 生成随机数(用于概率)
        if (this.config.getFlags().getChance() < 100 && CooldownState.getGlobalRandom().nextInt(0, 100) >= this.config.getFlags().getChance()) {
            // nextInt(0, 100) yields 0 to 99, so chance 30 passes on 30 of 100 draws; 100 or more
            // skips the roll.
            return false // 概率不满足
        }

        // 执行动作
        for (action in this.config.getActionList()) {
            try {
                action.execute(this, context)
            } catch (e: Exception) {
                // 记录动作异常
                TacEntityUtils.getLogger().error(lookupStrings[6], e)
            }
        }

        // 按配置重复执行动作
        if (this.config.getFlags().getRepeatCount() > 0) {
            // Repeats come on top of the first run, so repeatCount 2 runs the action list three
            // times.
            if (this.config.getFlags().getRepeatDelay() <= 0) {
                for (i in 1..this.config.getFlags().getRepeatCount()) {
                    for (action in this.config.getActionList()) {
                        try {
                            action.execute(this, context)
                        } catch (e: Exception) {
                            // 记录动作异常
                            TacEntityUtils.getLogger().error(lookupStrings[7], e)
                        }
                    }
                }
            } else {
                // The array is the counter shared across runs of the queued task; with repeatCount
                // 3 the first two runs reschedule and the third stops.
                val repeatsRun = intArrayOf(0)
                TacEntityUtils.queueTask(this, null, this.config.getFlags().getRepeatDelay()) { task ->
                    // 延迟执行动作
                    for (action in this.config.getActionList()) {
                        try {
                            action.execute(this, context)
                        } catch (e: Exception) {
                            // 记录动作异常
                            TacEntityUtils.getLogger().error(lookupStrings[9], e)
                        }
                    }
                    repeatsRun[0]++
                    if (repeatsRun[0] < this.config.getFlags().getRepeatCount()) {
                        task.reschedule(this.config.getFlags().getRepeatDelay())
                    }
                }
            }
        }

        // Returns once the first run ends; delayed repeats happen later.
        return true // 触发成功
    }
}
