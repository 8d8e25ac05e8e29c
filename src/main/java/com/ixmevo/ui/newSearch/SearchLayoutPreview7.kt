/*
 * Singleton callback accepting a search filter type; the value is ignored, nothing changes.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.repositories.SearchRepository

@Suppress
internal object SearchLayoutPreview7 : Function1<SearchRepository.SearchFilterType, Unit> { override fun invoke(p1: SearchRepository.SearchFilterType) { } }
