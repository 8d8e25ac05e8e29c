/*
 * Holds one episode's data with every field nullable, so partly filled records can be represented.
 * The companion's empty factory builds an instance where each field defaults to zero, false or a
 * blank string unless a value is passed for it.
 */
package com.ixmevo.shared.data.models

data class EpisodeV2 (
    val id: Long?,
    val title: String?,
    val description: String?,
    val htmlDescription: String?,
    val podcastId: Long?,
    val podcastTitle: String?,
    val podcastSlug: String?,
    val imageUrl: String?,
    val isPremium: Boolean?,
    val length: String?,
    val audioLength: Int?,
    val dateAdded: String?,
    val publishedDate: String?,
    val isPlayable: Boolean?
) {
    companion object {
        /**
         * Every parameter has a default, so callers pass only the fields they need by name; for
         * example, empty(title = "x") gives id 0, audioLength 0 and isPlayable false.
         */
        fun empty(
            id: Long? = 0,
            title: String? = "",
            description: String? = "",
            htmlDescription: String? = "",
            podcastId: Long? = 0,
            podcastTitle: String? = "",
            podcastSlug: String? = "",
            imageUrl: String? = "",
            isPremium: Boolean? = false,
            length: String? = "",
            audioLength: Int? = 0,
            dateAdded: String? = "",
            publishedDate: String? = "",
            isPlayable: Boolean? = false
        ) : EpisodeV2 {
            return EpisodeV2(
                id,
                title,
                description,
                htmlDescription,
                podcastId,
                podcastTitle,
                podcastSlug,
                imageUrl,
                isPremium,
                length,
                audioLength,
                dateAdded,
                publishedDate,
                isPlayable
            )
        }
    }
}
