/*
 * Maps a search filter type to the string resource for its label.
 */
package com.ixmevo.ui.newSearch

import androidx.annotation.StringRes

import com.ixmevo.R
import com.ixmevo.shared.data.repositories.SearchRepository

@StringRes
fun getStringResourceForSearchFilterType(filterType: SearchRepository.SearchFilterType): Int {
    // With no else branch, adding a filter type stops compilation until it gets a label here.
    return when (filterType) {
        SearchRepository.SearchFilterType.All -> R.string.all
        SearchRepository.SearchFilterType.Podcasts -> R.string.podcasts
        SearchRepository.SearchFilterType.Episodes -> R.string.episodes
        SearchRepository.SearchFilterType.Audiobooks -> R.string.audiobooks
    }
}
