package group.taczexpands.dist

data class SkillSlotPair(
    val skill: TriggerController,
    val inventorySlot: Int
)
