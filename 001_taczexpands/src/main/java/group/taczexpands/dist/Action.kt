package group.taczexpands.dist

/**
 * One YAML action of a skill: [createContext] selects what the action works on, [execute] runs it on that selection.
 * The two-argument [execute] is the entry: it selects and runs now, or after [delay] ticks.
 * Polymorphically serialisable as an interface (subclasses registered in TacEntityUtils' YAML module).
 */
interface Action {
    val delay: Int?

    fun createContext(controller: TriggerController, context: HitContext): Element = Element.EMPTY

    fun execute(controller: TriggerController, context: HitContext, element: Element)

    fun execute(controller: TriggerController, context: HitContext) {
        val ticks = delay
        if (ticks == null || ticks <= 0) {
            execute(controller, context, createContext(controller, context))
        } else {
            TacEntityUtils.queueTask(controller, context.player, ticks) {
                execute(controller, context, createContext(controller, context))
            }
        }
    }
}
