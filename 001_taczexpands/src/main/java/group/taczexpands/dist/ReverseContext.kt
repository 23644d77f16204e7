package group.taczexpands.dist

internal data class ReverseContext(
    val skillSlotPair: SkillMagicNumPair,
) {
    private var _context: HitContext? = null
    var failed: Boolean = false

    // Must be set before it is read.
    var context: HitContext
        get() = _context!!
        set(value) {
            _context = value
        }
}
