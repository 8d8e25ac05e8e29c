/*
 * Turns a per-item key function into one taken by index, via items[index].
 */
package com.ixmevo.ui.main.home.composeV2

class MixedGridItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
