/*
 * Turns a per-item content-type function into one taken by index, via items[index].
 */
package com.ixmevo.ui.main.home.composeV2

class LargeCardsGridItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
