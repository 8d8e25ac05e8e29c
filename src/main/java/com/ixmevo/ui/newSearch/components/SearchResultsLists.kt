/*
 * Renders a mixed list of podcast, audiobook and episode search results inside a container whose
 * top corners grow rounder while the list sits at its first item. The caller owns the
 * LazyListState and the NestedScrollConnection, so scroll position and coordination with the
 * surrounding layout live outside this code. Each result becomes a SearchCell. Clicks are routed
 * by result subtype to one of three callbacks, and only the episode matching currentPlaying gets a
 * non-idle playback state.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.test.mock.mockSearchResults
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.ui.newSearch.SearchViewModel
import com.ixmevo.ui.player.playButton.PlaybackState

@Suppress("FunctionName", "ParameterNaming")
@Composable
fun SearchResultsListShared(
    results: List<SearchResultUI>,
    onEpisodeClick: (SearchResultUI.SearchEpisode) -> Unit,
    onPodcastClick: (SearchResultUI.Podcast) -> Unit,
    onAudiobookClick: (SearchResultUI.Audiobook) -> Unit,
    playEpisode: (SearchResultUI.SearchEpisode) -> Unit,
    pauseEpisode: (SearchResultUI.SearchEpisode) -> Unit,
    state: LazyListState,
    nestedScrollConnection: NestedScrollConnection,
    currentPlaying: SearchViewModel.CurrentPlaying
) {
    // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
    // offset change; it stays true while the first item is only partly scrolled away.
    val isAtTop by remember { derivedStateOf { state.firstVisibleItemIndex == 0 } }
    // Moves the corner radius over 200 ms between 40dp at the top of the list and 16dp once
    // scrolled past the first item.
    val cornerRadius by animateDpAsState(
        targetValue = if (isAtTop) 40.dp else 16.dp,
        animationSpec = tween(200),
        label = "Container corner radius animation",
    )
    // Border, background and clip share one shape with square bottom corners, so outline, fill and
    // clipped rows stay aligned as the radius animates.
    Column(
        modifier = Modifier.fillMaxSize().border(0.5.dp, ixmevo_licorice, RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp))
            .background(ixmevo_cinder, RoundedCornerShape(cornerRadius, cornerRadius, 0.dp,0.dp))
            .clip(RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp))
    ) {
        LazyColumn(
            modifier = Modifier.nestedScroll(nestedScrollConnection),
            state = state,
            contentPadding = PaddingValues(top = 12.dp),
        ) {
            // Appending the index keeps keys distinct when two results have equal hash codes,
            // which LazyColumn requires.
            itemsIndexed(
                results,
                key = { index, it -> "${it.hashCode()}, index: $index" }
            ) { index, searchResult ->
                val playbackState = if (searchResult is SearchResultUI.SearchEpisode && searchResult.episode.id == currentPlaying.id) {
                    // For example, with currentPlaying.id 1 only the episode whose episode.id is 1
                    // shows this state; podcasts and audiobooks always get Idle.
                    currentPlaying.playbackState
                } else PlaybackState.Idle

                // drawDivider is false only for the last row, so no divider follows the final
                // result.
                SearchCell(
                    item = searchResult,
                    playEpisode = { if (searchResult is SearchResultUI.SearchEpisode) playEpisode(searchResult) },
                    pauseEpisode = pauseEpisode,
                    onClick = {
                        when (it) {
                            is SearchResultUI.Audiobook -> onAudiobookClick(it)
                            is SearchResultUI.Podcast -> onPodcastClick(it)
                            is SearchResultUI.SearchEpisode -> onEpisodeClick(it)
                        }
                    },
                    drawDivider = index != results.lastIndex,
                    playbackState = playbackState,
                    index = index,
                )
            }
        }
    }
}

@Preview
@Composable
private fun SharedListPreview() {
    // An empty NestedScrollConnection object and an Idle CurrentPlaying let the list render with
    // no outer scroll coordination and no active playback.
    SearchResultsListShared(
        results = mockSearchResults,
        onEpisodeClick = {},
        onPodcastClick = {},
        onAudiobookClick = {},
        playEpisode = {},
        pauseEpisode = {},
        state = rememberLazyListState(),
        nestedScrollConnection = object : NestedScrollConnection {},
        currentPlaying = SearchViewModel.CurrentPlaying(1L,false, PlaybackState.Idle)
    )
}
