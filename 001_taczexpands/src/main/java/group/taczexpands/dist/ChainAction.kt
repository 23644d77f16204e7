/*
 * Defines a serializable action that runs its inline actions and then the actions of a registered
 * config found under the from key. Execute either runs this set once or, when repeat is positive,
 * runs it repeat times, scheduling pass i at i * repeatDelay through queueTask whenever
 * repeatDelay is positive.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import group.taczexpands.dist.TacEntityUtils.queueTask

/**
 * 链式动作 - 组合和嵌套多个动作
 */
@Serializable
@SerialName("Chain")
data class ChainAction(
    val actions: List<Action>? = null,
    val from: String? = null,
    val repeat: Int = 0,
    val repeatDelay: Int? = 0,
    override val delay: Int? = null
) : Action {
    override fun execute(controller: TriggerController, context: HitContext, element: Element) {
        val runAll: () -> Unit = { runActions(controller, context) }
        // A repeat of zero or below runs the set once. For example, repeat 3 with repeatDelay 5
        // queues passes at 0, 5 and 10.
        if (repeat > 0) {
            for (i in 0 until repeat) {
                if (repeatDelay != null && repeatDelay > 0) {
                    // 第 i 次重复延迟 i * repeatDelay 后执行
                    queueTask(controller, context.player, i * repeatDelay) { runDelayed(runAll, it) }
                } else {
                    // With no positive repeatDelay, all repeats run immediately, back to back.
                    runAll.invoke()
                }
            }
        } else {
            runAll.invoke()
        }
    }

    private fun runActions(controller: TriggerController, context: HitContext) {
        if (actions != null) {
            for (action in actions) {
                // Each action's exception is printed and swallowed, so one failing action does not
                // stop the others.
                try {
                    action.execute(controller, context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (from != null) {
            // An unknown key or a config with a null action list is skipped silently.
            val config: ActionConfig? = ActionConfigRegistry.configs[from]
            if (config != null) {
                val list = config.actions
                if (list != null) {
                    for (action in list) {
                        try {
                            action.execute(controller, context)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    companion object {
        val EXAMPLE: ChainAction = ChainAction(
            actions = emptyList(),
            from = null,
            repeat = 0,
            repeatDelay = 0,
            delay = null
        )

        /**
         * The scheduled task handle is ignored. This only adapts runAll to the queueTask callback.
         */
        private fun runDelayed(runAll: () -> Unit, task: ScheduledTask) {
            runAll.invoke()
        }
    }
}
