package group.taczexpands.dist

/** A missile's flight profile; the gun's NBT magazine value and the Modify action select one by ordinal. */
enum class ExtraDataType {
    PURE_PURSUIT,
    HEIGHT_OFFSET_PURE_PURSUIT,
    PROPORTIONAL_NAVIGATION,
    TOP_ATTACK
}
