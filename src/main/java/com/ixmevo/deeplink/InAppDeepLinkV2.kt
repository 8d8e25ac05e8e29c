/*
 * Sorts a URL path into podcast or episode by substring match against several alternate spellings.
 * A null path matches neither.
 */
package com.ixmevo.deeplink

object InAppDeepLinkV2 {
    private const val PODCAST_PATH = "podcast"
    private const val PODKAST_PATH = "podkast"
    private const val EPISODE_PATH = "episode"
    private const val JAKSO_PATH = "jakso"
    private const val AVSNITT_PATH = "avsnitt"

    fun isPodcast(path: String?): Boolean {
        return path?.contains(PODCAST_PATH) == true || path?.contains(PODKAST_PATH) == true
    }

    /**
     * This check is independent of isPodcast, so a path containing both "podcast" and "episode"
     * satisfies both.
     */
    fun isEpisode(path: String?): Boolean {
        return path?.contains(EPISODE_PATH) == true || path?.contains(JAKSO_PATH) == true || path?.contains(
            AVSNITT_PATH
        ) == true
    }
}
