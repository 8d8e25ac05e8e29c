/*
 * Podcast record in which every field is nullable, so consumers must handle null for each one. The
 * companion factory builds an instance with non-null placeholder defaults: zero, empty strings,
 * false and an empty category list.
 */
package com.ixmevo.shared.data.models

data class PodcastV2(
    val id: Long?,
    val title: String?,
    val slug: String?,
    val description: String?,
    val htmlDescription: String?,
    val imageUrl: String?,
    val isPremium: Boolean?,
    val categories: List<Category>?,
    val destination: String?,
    val destinationPath: String?
) {
    companion object {
        /**
         * Named defaults let callers override single fields, for example empty(title = "News")
         * gives id 0, title "News", isPremium false, and "" or emptyList() elsewhere. Passing null
         * explicitly still stores null, because every parameter is nullable.
         */
        fun empty(
            id: Long? = 0L,
            title: String? = "",
            slug: String? = "",
            description: String? = "",
            htmlDescription: String? = "",
            imageUrl: String? = "",
            isPremium: Boolean? = false,
            categories: List<Category>? = emptyList(),
            destination: String? = "",
            destinationPath: String? = ""
        ): PodcastV2 {
            // Arguments are passed by position, so their order must match the constructor's.
            // Reordering either list would silently swap same-typed String fields.
            return PodcastV2(
                id,
                title,
                slug,
                description,
                htmlDescription,
                imageUrl,
                isPremium,
                categories,
                destination,
                destinationPath
            )
        }
    }
}
