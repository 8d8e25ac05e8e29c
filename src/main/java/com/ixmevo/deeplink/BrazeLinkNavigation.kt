/*
 * Routes links that arrive through Braze to podcast, episode or home screens, and keeps a single
 * click-tracking link in DataStore so it can be read back and cleared later. Navigation matches
 * the URL against two regexes. A podcast match wins over an episode match and needs a repository
 * lookup to turn the slug into an id. An episode id goes straight to the details screen, and
 * anything else opens home. The store, read and clear methods all share the "braze_deep_link"
 * preference key.
 */
package com.ixmevo.deeplink

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.deeplink.DeeplinkScenario
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations

class BrazeLinkNavigation(
    private val navigator: Navigator,
    private val podcastRepository: PodcastRepository,
    private val localStorage: DataStoreLocalStorage,
) {

    suspend fun navigateBrazeLink(
        url: String
    ) {
        val podcastSlug = podcastPattern.find(url)?.groups?.get(podcastSlug)
        val episodeId = episodePattern.find(url)?.groups?.get(episodeId)

        when {
            // If the lookup fails, nothing happens: there is no fallback to home.
            podcastSlug != null -> when (val response = podcastRepository.getPodcastDetails(podcastSlug.value)) {
                is PodcastRepository.Result.Success -> navigator.navigateTo(
                    destination = IxmevoDestinations.podcastDetails,
                    backstackBehaviour = Navigator.BackstackBehaviour.CLOSE_CURRENT_AND_ADD,
                    args = bundleOf("podcast_id" to response.podcast.id)
                )

                is PodcastRepository.Result.Failure -> Unit
            }

            // The capture holds only digits, so "…/en/episode/123" gives 123L, but a digit run too
            // long for a Long makes toLong throw NumberFormatException.
            episodeId != null -> navigator.navigateTo(
                destination = IxmevoDestinations.episodeDetails,
                backstackBehaviour = Navigator.BackstackBehaviour.CLOSE_CURRENT_AND_ADD,
                args = bundleOf(
                    "episode_id" to episodeId.value.toLong(),
                    "fetch_remote_queue" to true,
                    "from_home_screen" to false
                )
            )

            else -> navigator.navigateTo(
                destination = IxmevoDestinations.home,
                backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            )
        }
    }

    suspend fun storeLink(uri: Uri?) {
        if (uri != null) {
            // Only CLICK_TRACKING links are kept; a null URI or any other scenario stores nothing.
            val deepLinkScenario = DeeplinkScenario.getForUriPath(uri.path)

            if (deepLinkScenario == DeeplinkScenario.CLICK_TRACKING) {
                val key = stringPreferencesKey("braze_deep_link")
                localStorage.storeValue(key, uri.toString())
            }
        }
    }

    suspend fun getStoredLink(): Uri {
        val key = stringPreferencesKey("braze_deep_link")
        val storedValue = localStorage.getValueOrNull(key)
        // When nothing is stored, an empty string is parsed, so callers always get a Uri instead
        // of null.
        return Uri.parse(storedValue.orEmpty())
    }

    suspend fun clearStoredLink() {
        localStorage.removeValue(stringPreferencesKey("braze_deep_link"))
    }

    companion object {
        /**
         * These names are used both as regex group names inside the patterns and as the keys for
         * reading the captures.
         */
        private const val podcastSlug = "podcastSlug"
        private const val episodeId = "episodeId"

        /** Matches podcast page links and captures the podcast slug. */
        private val podcastPattern =
            "^https://media.example/(?<lang>[a-z]{2})/(?:podkast|podcast)/(?<$podcastSlug>[a-zA-Z0-9-]+)[?]?([a-zA-Z0-9-=]+)?/?$".toRegex()

        /** Matches episode page links and captures the numeric episode id. */
        private val episodePattern =
            "^https://media.example/(?<lang>[a-z]{2})/(?:episode|avsnitt|jakso)/(?<$episodeId>[0-9]+)[?]?([a-zA-Z0-9-=]+)?/?$".toRegex()
    }
}
