/*
 * Accepts the query string and discards it, so no state changes.
 */
package com.ixmevo.ui.newSearch

internal object PreviewNoHitsQueryChange : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
