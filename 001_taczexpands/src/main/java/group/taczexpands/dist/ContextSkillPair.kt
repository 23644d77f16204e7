package group.taczexpands.dist

data class ContextSkillPair(
    val context: HitContext,
    val skillSlotPair: SkillSlotPair,
    var time: Int
)
