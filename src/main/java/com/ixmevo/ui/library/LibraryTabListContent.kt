/*
 * Adds the Library tab's rows to a lazy list: first a migration banner item, then the top links
 * section, then rows chosen by the view state. The caller passes in every callback and value, so
 * this function holds no state of its own and only forwards clicks upward. Items appear in the
 * order they are added, so the banner and links always sit above the state-dependent rows. The
 * Success branch places all followed podcasts in one grid item and reports each click with the
 * podcast's position and the list size.
 */
package com.ixmevo.ui.library

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.feature.common.PodcastUIModel
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.ui.library.compose.VerticalGrid
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

import com.ixmevo.ui.library.episodes.LibraryEpisodeContentMigrationBanner

internal fun LazyListScope.libraryTabItems(
    onMyEpisodesClick: () -> Unit,
    onDownloadsClick: () -> Unit,
    onSavedClick: () -> Unit,
    onContinueListeningClick: () -> Unit,
    state: LibraryViewModel.ViewState,
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    isMigrationLoading: Boolean,
    orderByClicked: (PodcastOrderBy) -> Unit,
    orderBySelected: PodcastOrderBy,
    onFilterClick: () -> Unit,
    columns: Int,
    onPodcastClick: (PodcastUIModel, Int, Int) -> Unit
) {
    // The receiver gets a name so that each added item is visibly attached to the same list.
    val listScope = this
        // The banner is added for every state, including Loading and Error; the banner receives
        // the config as a provider rather than a value.
        listScope.item {
            LibraryEpisodeContentMigrationBanner(
                accountMigrationConfigProvider = accountMigrationConfigProvider,
                migrateBannerClicked = migrateBannerClicked,
                moreInfoClicked = moreInfoClicked,
                isMigrationLoading = isMigrationLoading
            )
        }
        // The links section is also added in every state, so the shortcuts stay reachable even
        // when podcast loading fails.
        listScope.libraryTopLinksSection(
            onMyEpisodesClick = onMyEpisodesClick,
            onDownloadsClick = onDownloadsClick,
            onSavedClick = onSavedClick,
            onContinueListeningClicked = onContinueListeningClick
        )
        // Exactly one branch adds rows for the current state.
        when (state) {
            is LibraryViewModel.ViewState.NoPodcastsFollowed -> {
                listScope.item {
                    // The header is shown but disabled, because there is nothing to sort or filter
                    // yet.
                    MyPodcastsHeader(
                        orderByClicked = orderByClicked,
                        orderBySelected = orderBySelected,
                        enabled = false,
                        onFilterClick = onFilterClick
                    )
                    // The message is placed in the same item as the header, so the two scroll as
                    // one row.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, end = 16.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // The locator gives automation tests a fixed handle on this message.
                        Text(
                            modifier = Modifier.accessibilityId(
                                ContentDescription(automationTestsLocator = Locators.continueListeningEmptyMessage)
                            ),
                            text = stringResource(R.string.library_no_podcast_followed_text),
                            style = TextStyle(
                                color = ixmevo_silver,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W500,
                                fontFamily = FontFamily(Font(R.font.inter_medium)),
                                textAlign = TextAlign.Start,
                                lineHeight = 26.sp
                            )
                        )
                    }
                }
            }

            is LibraryViewModel.ViewState.Error -> {
                listScope.item {
                    // The error text is read from the shared misc module's resources, not from
                    // this app's R.
                    Text(text = stringResource(com.ixmevo.shared.misc.R.string.something_went_wrong))
                }
            }

            // Loading is matched by equality rather than with is, so it is a single object.
            LibraryViewModel.ViewState.Loading -> {
                listScope.item {
                    // The spinner is sized to 40% of the space its item allows, not to a fixed dp
                    // size.
                    CircularProgressIndicator(Modifier.fillMaxSize(0.4f))
                }
            }

            is LibraryViewModel.ViewState.Success -> {
                listScope.item {
                    // Ordering needs at least two podcasts; with one podcast, size 1 >= 2 is
                    // false, so the header is disabled.
                    MyPodcastsHeader(
                        orderByClicked = orderByClicked,
                        orderBySelected = orderBySelected,
                        enabled = state.data.size >= 2,
                        onFilterClick = onFilterClick
                    )
                }
                listScope.item {
                                        // The whole grid is one lazy item, so all cards are
                                        // composed together rather than one by one as they scroll
                                        // in.
                                        VerticalGrid(
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                        columns = columns
                    ) {
                        // A click passes the card's model with its zero-based index and the total:
                        // the third of five podcasts reports (podcast, 2, 5).
                        state.data.forEachIndexed { index, podcast ->
                            MyPodcastCard(
                                podcast = podcast,
                                onClick = { onPodcastClick(it, index, state.data.size) },
                                index = index
                            )
                        }
                    }
                }
            }
        }
    }
