/*
 * Immutable pair of a TriggerController and an inventorySlot number; equality compares both.
 */
package group.taczexpands.dist

data class SkillMagicNumPair(
    val skill: TriggerController,
    val inventorySlot: Int
)
