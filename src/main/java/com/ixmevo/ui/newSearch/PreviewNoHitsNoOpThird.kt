/*
 * Returns right away when invoked, with no side effects of any kind.
 */
package com.ixmevo.ui.newSearch

internal object PreviewNoHitsNoOpThird : () -> Unit {
    override fun invoke() {
    }
}
