/*
 * Singleton callback receiving a search episode; invoking it has no effect.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.SearchResultUI

@Suppress
internal object SearchLayoutPreview10 : Function1<SearchResultUI.SearchEpisode, Unit> { override fun invoke(p1: SearchResultUI.SearchEpisode) { } }
