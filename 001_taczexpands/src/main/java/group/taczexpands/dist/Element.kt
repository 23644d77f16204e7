package group.taczexpands.dist

open class Element {
    // Only valid on list elements; any other element fails the cast.
    val children: List<Element>
        get() = (this as DataList).dataList

    // Only valid on selector elements; any other element fails the cast.
    val kind: EntitySelector
        get() = (this as SelectorEvent).selector

    companion object {
        @JvmStatic
        val EMPTY = Element()
    }
}
