/*
 * Singleton callback taking an audiobook search result; its body does nothing.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.SearchResultUI

@Suppress
internal object SearchLayoutNewSearchLayoutContent1_1_3_1 : Function1<SearchResultUI.Audiobook, Unit> { override fun invoke(p1: SearchResultUI.Audiobook) { } }
