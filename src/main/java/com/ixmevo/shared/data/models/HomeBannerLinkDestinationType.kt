/*
 * Maps the key strings of banner links to destination types.
 */
package com.ixmevo.shared.data.models

enum class HomeBannerLinkDestinationType(val key: String) {
    Podcast("page:podcast"),
    Episode("page:episode"),
    ListOfEpisodes("page:listOfEpisodes"),
    ListOfPodcasts("page:listOfPodcasts"),
    Category("page:category"),
    Feed("page:feed"),
    ContinueListening("page:continue"),
    Downloaded("page:downloaded");

    companion object {
        /**
         * Scans every entry and returns the one whose key matches; a null key or a key that
         * matches no entry gives null.
         */
        fun getForKey(key: String?) = values().find { it.key == key }
    }
}
