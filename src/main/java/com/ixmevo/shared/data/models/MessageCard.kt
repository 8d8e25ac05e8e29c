/*
 * Immutable card model carrying optional text, image, link and podcast or episode lists, with only
 * its type required.
 */
package com.ixmevo.shared.data.models

data class MessageCard(
    val type: String,
    val internalName: String?,
    val destination: String?,
    val headline: String?,
    val description: String?,
    val imageUrl: String?,
    val cta: String?,
    val categoryDestination: String?,
    val podcast: PodcastV2?,
    val listOfEpisodes: List<EpisodeV2>?,
    val listOfPodcasts: List<PodcastV2>?
)
