/*
 * Singleton callback receiving a podcast search result; it does nothing.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.SearchResultUI

@Suppress
internal object SearchLayoutPreview9 : Function1<SearchResultUI.Podcast, Unit> { override fun invoke(p1: SearchResultUI.Podcast) { } }
