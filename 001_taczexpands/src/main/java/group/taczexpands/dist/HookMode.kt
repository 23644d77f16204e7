package group.taczexpands.dist

/** Who a grapple hook moves: the hooked target towards the holder, the holder towards the target, or both halfway. */
enum class HookMode {
    PULLING,
    CHASING,
    CONVERGING
}
