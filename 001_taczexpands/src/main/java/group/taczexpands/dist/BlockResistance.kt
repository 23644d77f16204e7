package group.taczexpands.dist

/** TacEntityUtils names the block resistance data and the registry matcher under these names. */
typealias BlockResistance = BlockResistanceData

typealias RegistryMatcher<T> = TypeHolder<T>
