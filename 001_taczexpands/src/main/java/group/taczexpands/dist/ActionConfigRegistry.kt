package group.taczexpands.dist

/** The named action lists loaded from the actions folder (ChainAction.from). */
object ActionConfigRegistry {
    @JvmStatic
    var configs: Map<String, ActionConfig> = emptyMap()
        internal set
}
