/*
 * Builds the string identifiers that UI elements are tagged with or described by, so that the same
 * value can be used to find each element. Fixed elements get constant strings. Parameterised
 * functions add a list index, a state flag or a title to a prefix, so that each row or each state
 * of an element gets its own identifier. Every member is a pure string builder with no shared
 * state, so the functions can be called in any order.
 */
package com.ixmevo.utils

import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.test.NoTest

@NoTest
@Suppress("TooManyFunctions", "MagicNumber")
object Locators {
    val searchIcon = "search_icon"
    val showCategoriesButton = "show_categories_button"
    val continueListeningHeader = "continue_listening_header"
    val continueListeningEmptyMessage = "continue_listening_empty_message"
    val continueListeningHeaderShowMore = "continue_listening_header_show_more_button"
    val libraryEpisodesMenu = "library_episodes_menu"

    val banner = "Banner"
    val heroItemLocator = "HeroItem"
    val heroSectionPlayButton = "Hero Section item - Play button"

    /**
     * Reports the action the button offers rather than the current state: unsubscribed yields the
     * Follow label, and subscribed yields the Unfollow label.
     */
    fun heroSectionFollowButton(subscribed: Boolean): String =
        if (!subscribed) "Hero Section item - Follow button" else "Hero Section item - Unfollow button"

    val nugget = "Nugget"

    val accountSettingsIcon = "Account Settings Icon"
    val chevronBackIcon = "Chevron Back Icon"
    val crossBackIcon = "Cross Back Icon"

    val searchInputField = "Search input field"
    val searchChevronIcon = "Search chevron icon"
    val searchCloseIcon = "Search close icon"
    val searchInputFieldPlaceholder = "Search input placeholder text"
    val searchNoHits = "No search hits screen"
    val playIcon = "Play icon"

    val envoyGiftButtonPlayer = "Envoy gift button - Player"
    val envoyGiftButtonEpisode = "Envoy gift button - Episode"
    val envoyModalImage = "Envoy modal image"
    val envoyModalTitle = "Envoy modal title"
    val envoyModalShareGiftButton = "Envoy modal share gift button"

    val accountMigrationBanner = "AccountMigrationBanner"

    val menuItemShareEpisode = "Menu item share episode"
    val menuItemGoToPodcast = "Menu item go to podcast"
    val menuItemGoToEpisode = "Menu item go to episode"
    val menuItemPlayNext = "Menu item play next"
    val menuItemPlayLast = "Menu item play last"
    val menuItemDownload = "Menu item download"
    val menuItemMarkAsPlayed = "Menu item mark as played"

    fun myPodcastCard(index: Int) = "my_podcast_card[$index]"
    fun libraryPodcastsSortMenu(enabled: Boolean) =
        "library_podcasts_sort_menu${if (enabled) "_enabled" else "_disabled"}"

    /**
     * Only spaces become underscores and letter case is kept, so the title "Recently played"
     * becomes "library_Recently_played".
     */
    fun libraryTopLink(title: String) = "library_${title.replace(" ", "_")}"
    fun libraryTopLinkText(title: String) = "library_${title.replace(" ", "_")}_text"

    fun emptyLibraryStateIcon(title: String) = "empty_state_icon_${title.replace(" ", "_")}"
    fun emptyLibraryStateTitle(title: String) = "empty_state_title_${title.replace(" ", "_")}"
    fun emptyLibraryStateMessage(title: String) = "empty_state_description_${title.replace(" ", "_")}"

    fun episodeCellDateAndDuration(index: Int) = "episode_cell_date_duration_$index"

    fun episodeCell(index: Int) = "episode_cell_$index"

    /**
     * The index comes before the state suffix, so row 2 while playing becomes
     * "episode_cell_play_button_2_playing".
     */
    fun episodeCellPlayButton(index: Int, isPlaying: Boolean) =
        "episode_cell_play_button_$index${if (isPlaying) "_playing" else "_paused"}"

    /**
     * Downloading is matched by type, while Queued and Downloaded are matched by equality. Every
     * other download state falls through to "_not_downloaded".
     */
    fun episodeCellDownloadButton(index: Int, downloadState: EpisodeDownloadState) =
        "episode_cell_download_button_$index${when (downloadState) {
            is EpisodeDownloadState.Downloading -> "_downloading"
            EpisodeDownloadState.Queued -> "_queued"
            EpisodeDownloadState.Downloaded -> "_downloaded"
            else -> "_not_downloaded"
        }}"

    fun episodeCellSavedButton(index: Int, isSaved: Boolean) =
        "episode_cell_saved_button_$index${if (isSaved) "_saved" else "_not_saved"}"

    fun episodeCellPodcastTitle(index: Int) = "episode_cell_podcast_title_$index"
    fun episodeCellEpisodeTitle(index: Int) = "episode_cell_episode_title_$index"
    fun episodeCellRssTag(index: Int) = "episode_cell_rss_tag_$index"
    fun episodeCellPremiumTag(index: Int) = "episode_cell_premium_tag_$index"
    fun episodeCellPodcastImage(index: Int) = "episode_cell_podcast_image_$index"

    /**
     * Only exactly 0 and exactly 100 get their own word, and any other value, including one
     * outside 0..100, counts as in progress. Unlike the other cell builders, this one puts the
     * index last, so progress 40 on row 3 becomes "episode_cell_progress_bar_in_progress_3".
     */
    fun episodeCellProgressBar(index: Int, progress: Int) =
        "episode_cell_progress_bar_${when (progress) {
            0 -> "empty"
            100 -> "full"
            else -> "in_progress"
        }}_$index"

    fun sortButton(sortByTitle: String, isSelected: Boolean): String =
        "sort_button_${sortByTitle.replace(" ", "_")}${if (isSelected) "_selected" else "_not_selected"}"

    fun filterButton(filterByTitle: String, isSelected: Boolean): String =
        "filter_button_${filterByTitle.replace(" ", "_")}${if (isSelected) "_selected" else "_not_selected"}"

    /**
     * The selected state maps to "_descending" and the unselected state maps to "_ascending".
     */
    fun continueListeningSort(isSelected: Boolean) =
        "continue_listening_sort${if (isSelected) "_descending" else "_ascending"}"

    /**
     * The float is compared for exact equality with 1.0f, so a value such as 0.999f still gets the
     * plain "_listening_progress" suffix. The row number sits between the prefix and the suffix.
     */
    fun listeningProgress(row: Int, progress: Float): String =
        if (progress == 1.0f) "episode_cell_${row}_listening_progress_complete"
        else "episode_cell_${row}_listening_progress"

    fun carouselCard(index: Int) = "CarouselCard(index = $index)"

    fun podcastCarouselCard(index: Int) = "PodcastCarouselCard(index = $index)"

    fun episodeCarouselCard(index: Int) = "EpisodeCarouselCard(index = $index)"

    fun episodeCard(index: Int) = "EpisodeCard(index = $index)"

    /**
     * Appends the component kind in parentheses to an existing locator, so "Play icon" becomes
     * "Play icon (Icon)".
     */
    fun iconContentDesc(locator: String) = "$locator (Icon)"
    fun iconButtonContentDesc(locator: String) = "$locator (IconButton)"
    fun categoryCard(index: Int) = "CategoryCard(index = $index)"

    fun searchEpisodeCard(index: Int) = "SearchEpisodeCard(index = $index)"
    fun searchPodcastCard(index: Int) = "SearchPodcastCard(index = $index)"
    fun searchAudiobookCard(index: Int) = "SearchAudiobookCard(index = $index)"

    fun searchFilterCell(displayName: String) = "Search filter cell - $displayName"

    /**
     * Gives the same string as episodeCellPlayButton for the same index and flag, so search rows
     * and episode cells share one play-button identifier format.
     */
    fun searchPlayButton(index: Int, isPlaying: Boolean) =
        "episode_cell_play_button_$index${if (isPlaying) "_playing" else "_paused"}"

    /**
     * A null id gives the bare "RssTag", and the id "abc" gives "RssTag_abc". premiumTagLocator
     * below follows the same rule.
     */
    fun rssTagLocator(uniqueId: String?): String =
        uniqueId?.let { "RssTag_$it" } ?: "RssTag"
    fun premiumTagLocator(uniqueId: String?): String =
        uniqueId?.let { "PremiumTag_$it" } ?: "PremiumTag"

    val regionSelectorButton = "regionSelectorButton"
    val signupLoginButton = "signupLoginButton"
    val otherLoginMethodsButton = "otherLoginMethodsButton"

}
