/*
 * Flattens an EpisodeUIModel into an immutable value for Compose UI code, copying its stored
 * fields and the values its getters compute at the moment of conversion. The companion factory
 * reads each field once, so later changes to the source's var fields do not show up in the copied
 * fields. The source object itself is kept in episodeUIModel.
 */
package com.ixmevo.shared.feature.common

import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import org.threeten.bp.ZonedDateTime

/**
 * Leaves out the source's simpleDateFormatted, isRss and queueType, and stores downloadId,
 * listeningProgress and listeningProgressFloat, which the source computes, as plain values.
 */
data class EpisodeModelCompose(
    val id: Long,
    val downloadId: String,
    val downloadState: EpisodeDownloadState,
    val podcastId: Long,
    val podcastTitle: String,
    val description: String,
    val dateFormatted: String,
    val date: ZonedDateTime?,
    val title: String,
    val imageUrl: String? = null,
    val isPremium: Boolean,
    val canBePlayed: Boolean,
    val durationPretty: String,
    val durationMillis: Long,
    val streamType: StreamTypes,

    // Listening data
    val startPlayingAt: Long,
    val listeningProgress: Int,
    val listeningProgressFloat: Float,
    val onlyInPackage: Boolean = false,
    val hasCompleted: Boolean = false,

    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,

    val durationSeparated: String,

    val isSaved: Boolean = false,

    val episodeUIModel: EpisodeUIModel
) {
    companion object {
        /**
         * Reads downloadId, listeningProgress and listeningProgressFloat through the source's
         * getters. For an uncompleted model with startPlayingAt 30000 and durationMillis 120000,
         * the copy stores 25 and 0.25.
         */
        fun fromEpisodeUIModel(episodeUIModel: EpisodeUIModel): EpisodeModelCompose =
                EpisodeModelCompose(
                        id = episodeUIModel.id,
                        downloadId = episodeUIModel.downloadId,
                        downloadState = episodeUIModel.state,
                        podcastId = episodeUIModel.podcastId,
                        podcastTitle = episodeUIModel.podcastTitle,
                        description = episodeUIModel.description,
                        dateFormatted = episodeUIModel.dateFormatted,
                        date = episodeUIModel.date,
                        title = episodeUIModel.title,
                        imageUrl = episodeUIModel.imageUrl,
                        isPremium = episodeUIModel.isPremium,
                        canBePlayed = episodeUIModel.canBePlayed,
                        durationPretty = episodeUIModel.durationPretty,
                        durationMillis = episodeUIModel.durationMillis,
                        streamType = episodeUIModel.streamType,
                        startPlayingAt = episodeUIModel.startPlayingAt,
                        listeningProgress = episodeUIModel.listeningProgress,
                        listeningProgressFloat = episodeUIModel.listeningProgressFloat,
                        onlyInPackage = episodeUIModel.onlyInPackage,
                        hasCompleted = episodeUIModel.hasCompleted,
                        isPlaying = episodeUIModel.isPlaying,
                        isBuffering = episodeUIModel.isBuffering,
                        durationSeparated = episodeUIModel.durationSeparated,
                        isSaved = episodeUIModel.isSaved,

                        episodeUIModel = episodeUIModel
                        )
    }
}
