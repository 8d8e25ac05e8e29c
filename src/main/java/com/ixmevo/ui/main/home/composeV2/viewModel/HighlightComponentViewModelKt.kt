/*
 * Returns the HighlightComponentViewModel stored under key in HighlightComponentViewModelStore. It
 * is only created, with a Koin-supplied playback flow, when none exists yet, so all callers using
 * one key share the same progress state.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import com.ixmevo.shared.player.PlayerPlaybackFlow

import org.koin.androidx.compose.get

@Composable
fun getHighlightComponentViewModel(
    key: String,
    flow: PlayerPlaybackFlow = get(),
): HighlightComponentViewModel {
    return ViewModelProvider(
        HighlightComponentViewModelStore,
        HighlightComponentViewModelFactory(flow)
    )[key, HighlightComponentViewModel::class.java]
}
