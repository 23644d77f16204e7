package group.taczexpands.dist

open class Element {
    // Only valid on list elements; any other element fails the cast.
    val children: List<Element>
        get() = (this as DataList).dataList

    // Only valid on selector elements; any other element fails the cast.
    val kind: EntitySelector
        get() = (this as SelectorEvent).selector

    // Other names callers use for the selector of a selector element.
    fun targetSource(): EntitySelector = kind

    fun target(): EntitySelector = kind

    companion object {
        @JvmStatic
        val EMPTY = Element()
    }
}

typealias ResolvedSelectorEvent = SelectorEvent
