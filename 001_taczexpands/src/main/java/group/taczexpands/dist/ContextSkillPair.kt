/*
 * Pairs a hit context with a skill and magic-number pair, plus a time value that callers can
 * change.
 */
package group.taczexpands.dist

data class ContextSkillPair(
    val context: HitContext,
    val skillSlotPair: SkillMagicNumPair,
    var time: Int
)
