/*
 * Fills in an episode's stream type before playback, preferring a stored offline copy over a
 * network lookup. An offline match re-activates the session for this device and reuses the stored
 * type. Otherwise the repository's stream info is mapped through getStreamType. Only streamType
 * changes on the returned copy.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.Progressive
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.shared.data.models.UnknownStream
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.utils.DeviceId
import kotlinx.coroutines.supervisorScope

class GetEpisodeStreamUrl(
    private val episodesRepository: EpisodesRepository,
    private val episodesStorage: EpisodesStorage,
    private val deviceId: DeviceId
) {

    suspend operator fun invoke(episode: EpisodeUIModel): EpisodeUIModel {
        // Null data counts as having no offline episodes, and with duplicate ids the first match
        // wins.
        val offlineEpisode = episodesStorage.getOfflineEpisodes().data?.firstOrNull { it.id == episode.id }
        return if (offlineEpisode != null) {
            // activate session again since we are playing episode from offline storage
            supervisorScope {
                // Failures are logged and swallowed so offline playback still goes ahead.
                try {
                    episodesRepository.activateSession(deviceId())
                } catch (e: Exception) {
                    e.logThrowable("getEpisodeStreamUrl")
                }
            }

            episode.copy(
                streamType = offlineEpisode.streamType,
            )
        } else {
            val episodeStreamInfo = episodesRepository.getEpisodeStreamInfo(episode.id, deviceId())!!
            episode.copy(
                streamType = getStreamType(episodeStreamInfo.streamType, episodeStreamInfo.streamUrl)
            )

        }
    }

    companion object {
        fun getStreamType(type: String, url: String): StreamTypes {
            // Matching ignores case, and both mp3 and progressive give Progressive; e.g. ("HLS",
            // u) gives HLS(u), while "dash" gives UnknownStream and drops the URL.
            return when (type.lowercase()) {
                "mp3" -> Progressive(url)
                "hls" -> HLS(url)
                "smoothstream" -> SmoothStream(url)
                "progressive" -> Progressive(url)
                else -> UnknownStream
            }
        }
    }
}
