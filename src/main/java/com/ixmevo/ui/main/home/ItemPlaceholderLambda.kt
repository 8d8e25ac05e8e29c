package com.ixmevo.ui.main.home

/**
 * Non-anonymous version of `{ index -> items[index]; null }`.
 */
class ItemPlaceholderLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read so an out-of-range index still throws; its value is discarded.
        items[index]
        return null // contentType
    }
}
