package com.ixmevo.ui.main.home

/**
 * Non-anonymous version of `{ index -> key(index, items[index]) }`.
 */
class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Throws IndexOutOfBoundsException when index is outside the items list.
        return key(index, items[index])
    }
}
