/*
 * Turns search API schema objects into SearchResultUI models for display. The mixed-results
 * convert sends each result, by its type string, to one of three private toUiModel overloads. The
 * per-kind converts map whole typed lists through those same overloads. Only episode mapping uses
 * the injected date and length formatters.
 */
package com.ixmevo.shared.data.models

import com.ixmevo.shared.utils.IsoDateTimeFormatter
import com.ixmevo.shared.utils.LengthTimeFormatter

class SearchResultConverter(
	private val dateTimeFormatter: IsoDateTimeFormatter,
	private val lengthTimeFormatter: LengthTimeFormatter,
) {

	fun convert(searchResultsAll: SharedSearchResultsSchema): List<SearchResultUI> {
		return mutableListOf<SearchResultUI>().apply {
			searchResultsAll.results.forEach {
				// A result whose type is not exactly "Podcast", "Episode" or "Audiobook", or whose
				// matching item field is null, is dropped, so the output can be shorter than the
				// input while keeping its order.
				when (it.type) {
					"Podcast" -> it.podcast?.let { podcastSearchItem -> add(toUiModel(podcastSearchItem)) }
					"Episode" -> it.episode?.let { schema -> add(toUiModel(schema)) }
					"Audiobook" -> it.audiobook?.let { audiobookSearchItem -> add(toUiModel(audiobookSearchItem)) }
				}
			}
		}
	}

	fun convert(results: PodcastSearchResultsSchema): List<SearchResultUI.Podcast> {
		return results.podcasts.map(::toUiModel)
	}

	fun convert(results: AudiobooksSearchResultsSchema): List<SearchResultUI.Audiobook> {
		return results.audiobooks.map(::toUiModel)
	}

	fun convert(results: EpisodesSearchResultsSchema): List<SearchResultUI.SearchEpisode> {
		return results.episodes.map(::toUiModel)
	}


	private fun toUiModel(item: PodcastSearchItemSchema): SearchResultUI.Podcast {
		return SearchResultUI.Podcast(
			id = item.id,
			imageUrl = item.smallImageUrl,
			title = item.title,
			description = item.description,
			authorName = item.author,
			slug = item.slug,
			isPremium = item.isPremium,
		)
	}

	/**
	 * A null authorFullName becomes an empty podcastAuthor; dateAdded and length pass through the
	 * injected formatters.
	 */
	private fun toUiModel(item: EpisodeSearchItemSchema): SearchResultUI.SearchEpisode {
		return SearchResultUI.SearchEpisode(
			id = item.id,
			podcastId = item.podcastId,
			imageUrl = item.smallImageUrl,
			title = item.title,
			description = item.description,
			podcastTitle = item.podcastTitle,
			podcastAuthor = item.authorFullName ?: "",
			releasedDate = dateTimeFormatter.toYearMonthDateFormat(item.dateAdded),
			length = lengthTimeFormatter.format(item.length),
			tag = item.tag,
			episode = item.toEpisode(),
		)
	}

	private fun toUiModel(item: AudiobookSearchItemSchema): SearchResultUI.Audiobook {
		return SearchResultUI.Audiobook(
			id = item.id,
			imageUrl = item.coverImageUrl,
			title = item.title,
			authors = item.authors,
			durationSec = item.durationSec,
		)
	}
}
