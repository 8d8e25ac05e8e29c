/*
 * Appends items to a lazy list in a fixed order: one header holding the migration banner, one
 * keyed row per episode in the Success data, then a footer keyed "loading-more" that shows
 * pagination status. Each row and the footer receive the same view state passed in, and every row
 * shares one set of click handlers.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState

/** Migration banner, saved episode rows, and pagination status. */
internal fun LazyListScope.libraryEpisodeItems(
        viewState: LibraryEpisodesViewModel.ViewState,
        accountMigrationConfigProvider: () -> AccountMigrationConfig?,
        migrateBannerClicked: () -> Unit,
        moreInfoClicked: () -> Unit,
        isMigrationLoading: Boolean,
        episodesType: EpisodeType,
        onEpisodeClick: (EpisodeUIModel) -> Unit,
        onEpisodePlayClick: (EpisodeUIModel, List<EpisodeUIModel>) -> Unit,
        onSaveClick: (EpisodeUIModel) -> Unit,
        onMarkAsPlayed: (EpisodeModelCompose, Int) -> Unit,
        onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit,
        onRemove: (EpisodeModelCompose, Int) -> Unit,
) {
    val scope = this
    // The header is added without a key, ahead of any episode row.
    val headerContent: @Composable LazyItemScope.() -> Unit = @Composable {
    LibraryEpisodeContentMigrationBanner(
          accountMigrationConfigProvider,
          migrateBannerClicked,
          moreInfoClicked,
          isMigrationLoading,
          )
    }
    scope.item(content = headerContent)

    val viewStateSnapshot = viewState

    // The list is only shown for the success state.
    val data = (viewStateSnapshot as LibraryEpisodesViewModel.ViewState.Success).data
    val itemType = episodesType

    // Handlers are read into locals once per invoke, and each row lambda captures these
    // values.
    val episodeClickHandler = onEpisodeClick
    val playClickHandler = onEpisodePlayClick
    val saveClickHandler = onSaveClick
    val markAsPlayedHandler = onMarkAsPlayed
    val downloadClickHandler = onDownloadClick
    val removeHandler = onRemove

    data.forEachIndexed { index, item ->
        val itemKey = "${item.id}, index: ${index}"
        val itemContent: @Composable LazyItemScope.() -> Unit = @Composable {
            SavedEpisodeListItem(
                model = item,
                index = index,
                episodesType = itemType,
                onEpisodeClick = episodeClickHandler,
                onPlayClick = playClickHandler,
                viewState = viewState,
                onSaveClick = saveClickHandler,
                onMarkAsPlayed = markAsPlayedHandler,
                onDownloadClick = downloadClickHandler,
                onRemove = removeHandler,
            )
        }
        scope.item(key = itemKey, content = itemContent)
    }

    val paginationContent: @Composable LazyItemScope.() -> Unit = @Composable {
    LoadingMoreStatus(viewState = viewState)
    }
    // The fixed key keeps the footer's identity stable as more episodes are added above it.
    scope.item(key = "loading-more", content = paginationContent)
    }
