/*
 * Turns search response schemas into SearchResultUI models. The mixed-result overload reads each
 * entry's type tag and picks the matching payload. It drops entries with an unknown tag or a
 * missing payload. The podcast-only and episode-only overloads map every item. All item conversion
 * goes through the two private extension functions, and only the episode path uses the injected
 * formatters.
 */
package com.ixmevo.ui.newSearch.converter

import com.ixmevo.data.models.EpisodeSearchItemSchema
import com.ixmevo.data.models.EpisodesSearchResultsSchema
import com.ixmevo.data.models.PodcastSearchItemSchema
import com.ixmevo.data.models.PodcastSearchResultsSchema
import com.ixmevo.data.models.SharedSearchResultsSchema
import com.ixmevo.ui.newSearch.model.SearchResultUI
import com.ixmevo.utils.time.IsoDateTimeFormatter
import com.ixmevo.utils.time.LengthTimeFormatter

internal class SearchResultConverter(
  private val dateTimeFormatter: IsoDateTimeFormatter,
  private val lengthTimeFormatter: LengthTimeFormatter
) {
  companion object {
    /**
     * Tags are compared for exact, case-sensitive string equality against each shared result's
     * type.
     */
    private const val PODCAST_TYPE = "Podcast"
    private const val EPISODE_TYPE = "Episode"
  }

  fun convert(searchResultsAll: SharedSearchResultsSchema): List<SearchResultUI> {
    // mapNotNull keeps the response order. An entry tagged Podcast whose podcast is null, or one
    // with any other unrecognised tag, is skipped rather than raising an error, so the output can
    // be shorter than the input.
    return searchResultsAll.results.mapNotNull {
      when (it.type) {
        PODCAST_TYPE -> it.podcast?.toUiModel()
        EPISODE_TYPE -> it.episode?.toUiModel()
        else -> null
      }
    }
  }

  /**
   * Every schema item yields exactly one UI model, so the output size and order match the input
   * list.
   */
  fun convert(results: PodcastSearchResultsSchema): List<SearchResultUI.Podcast> {
    return results.podcasts.map { it.toUiModel() }
  }

  fun convert(results: EpisodesSearchResultsSchema): List<SearchResultUI.Episode> {
    return results.episodes.map { it.toUiModel() }
  }

  private fun PodcastSearchItemSchema.toUiModel(): SearchResultUI.Podcast {
    return SearchResultUI.Podcast(
      id = id,
      imageUrl = smallImageUrl,
      title = title,
      description = description,
      authorName = author,
      isPremium = isPremium
    )
  }

  /**
   * Release date and length are reformatted here through the injected formatters. Podcast items
   * pass their fields through unchanged.
   */
  private fun EpisodeSearchItemSchema.toUiModel(): SearchResultUI.Episode {
    return SearchResultUI.Episode(
      id = id,
      imageUrl = smallImageUrl,
      podcastId = podcastId,
      podcastTitle = podcastTitle,
      podcastAuthor = podcastAuthor,
      title = title,
      description = description,
      releasedDate = dateTimeFormatter.toYearMonthDateFormat(dateAdded),
      length = lengthTimeFormatter.format(length),
      isPremium = isPremium
    )
  }
}
