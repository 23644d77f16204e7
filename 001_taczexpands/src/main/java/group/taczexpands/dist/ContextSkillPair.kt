package group.taczexpands.dist

data class ContextSkillPair(
    val context: HitContext,
    val skillMagicNumPair: SkillMagicNumPair,
    var time: Int
)
