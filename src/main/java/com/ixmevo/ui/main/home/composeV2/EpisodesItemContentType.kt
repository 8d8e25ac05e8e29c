/*
 * Turns a per-item content-type lambda into an index-based lookup through items[index], so an
 * index outside items throws.
 */
package com.ixmevo.ui.main.home.composeV2

import kotlin.jvm.functions.Function1

private class EpisodesItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
