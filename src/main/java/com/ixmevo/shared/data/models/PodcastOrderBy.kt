/*
 * Two podcast sort orders, each paired with a string matching its name.
 */
package com.ixmevo.shared.data.models

enum class PodcastOrderBy(val value: String) {
    LatestEpisodeDesc("LatestEpisodeDesc"),
    NameAsc("NameAsc")
}
