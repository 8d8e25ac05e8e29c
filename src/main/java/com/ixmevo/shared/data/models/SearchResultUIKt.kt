@file:JvmName("SearchResultUIKt")

package com.ixmevo.shared.data.models

/**
 * Both imageUrl and smallImageUrl take smallImageUrl, and wideImageUrl takes wideImageUrl. A
 * missing url becomes an empty string, not null.
 */
fun EpisodeSearchItemSchema.toEpisode(): Episode {
    return Episode(
        id = id,
        podcastId = podcastId,
        title = title,
        description = description,
        podcastTitle = podcastTitle,
        imageUrl = smallImageUrl,
        wideImageUrl = wideImageUrl,
        smallImageUrl = smallImageUrl,
        mediumImageUrl = mediumImageUrl,
        authorFullName = authorFullName,
        dateAdded = dateAdded,
        isPremium = isPremium,
        length = length,
        url = url ?: "",
        hlsV3Url = hlsV3Url,
        smoothStreamingUrl = smoothStreamingUrl,
        hasCompleted = hasCompleted,
        hasPlayed = hasPlayed,
        episodeCanBePlayed = episodeCanBePlayed,
    )
}
