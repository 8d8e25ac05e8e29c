/*
 * Holds one home feed card's display fields, optional episode and podcast data, and derives a
 * numeric id from its destination string.
 */
package com.ixmevo.shared.data.models

data class HomeFeedItem(
    val imageUrl: String?,
    val name: String?,
    val destination: String?,
    val subHeader: String?,
    val mainHeader: String?,
    val shortDescription: String?,
    val type: String?,
    val podcastId: Long?,
    val podcastTitle: String?,
    val isPlayable: Boolean,
    val episodeData: EpisodeEntity?,
    val hasPodcastBookmark: Boolean?,
    val isBigCard: Boolean,
    val title: String?,
    val length: String?,
    val dateAdded: String?,
    val isPremium: Boolean?,
    val description: String?
){
    // Numeric id after the last ':' in destination, or -1 if there is none
    fun getId(): Long {
        // For example "podcast:42" yields 42, while a non-numeric tail or a null destination falls
        // through to -1.
        destination?.split(":")?.lastOrNull()?.trim()?.toLongOrNull()?. let {
            return@getId it
        }
        return -1
    }
}
