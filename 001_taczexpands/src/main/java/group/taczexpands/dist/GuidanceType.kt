package group.taczexpands.dist

/** How a missile finds its way: not at all, by the shooter's camera, by a lock or laser spot, or by its own radar scan. */
enum class GuidanceType {
    NONE,
    TV,
    SEMI_ACTIVE_LASER,
    ACTIVE_RADAR
}
