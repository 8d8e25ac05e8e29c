/*
 * Builds HighlightComponentViewModel from the player playback flow for a ViewModelProvider. Any
 * class that HighlightComponentViewModel is not assignable to is rejected with
 * IllegalArgumentException.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixmevo.shared.player.PlayerPlaybackFlow

class HighlightComponentViewModelFactory(
    private val playerPlaybackFlow: PlayerPlaybackFlow,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HighlightComponentViewModel::class.java)) {
            return HighlightComponentViewModel(
                playerPlaybackFlow
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
