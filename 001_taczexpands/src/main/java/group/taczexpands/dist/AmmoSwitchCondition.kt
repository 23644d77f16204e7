package group.taczexpands.dist

/** When a gun may switch its ammo type: always, only when not full, only when empty. */
enum class AmmoSwitchCondition { NONE, NOT_FULL, EMPTY }
