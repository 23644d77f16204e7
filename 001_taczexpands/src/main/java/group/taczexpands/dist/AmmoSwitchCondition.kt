package group.taczexpands.dist

/** When a gun may switch its ammo type: always, only while the magazine is not full, or only when it is empty. */
enum class AmmoSwitchCondition {
    NONE,
    NOT_FULL,
    EMPTY
}
