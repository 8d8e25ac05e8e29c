/*
 * Models an episode's download status as a parcelable sealed type with an integer code per state,
 * so it can be stored as a code plus a progress value and rebuilt with fromInt. Only Downloading
 * carries progress.
 */
package com.ixmevo.shared.feature.download

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class EpisodeDownloadState : Parcelable {

    abstract fun toInt(): Int

    @Parcelize
    data class Downloading(
        private val rawProgress: Int,
    ) : EpisodeDownloadState() {

        override fun toInt(): Int = 3

        // Negative values become 0, values above 100 become 99
        val progress: Int get() = when {
            rawProgress < 0 -> 0
            rawProgress > 100 -> 99
            else -> rawProgress
        }
    }

    @Parcelize
    data object NotDownloaded : EpisodeDownloadState() {
        override fun toInt(): Int = 0
    }

    @Parcelize
    data object Queued : EpisodeDownloadState() {
        override fun toInt(): Int = 1
    }

    @Parcelize
    data object Downloaded : EpisodeDownloadState() {
        override fun toInt(): Int = 2
    }

    @Parcelize
    data object Failed : EpisodeDownloadState() {
        override fun toInt(): Int = 4
    }

    companion object {
        /**
         * Codes 0 to 3 map to their states, and every other code, 4 included, gives Failed.
         * Progress is used only for code 3, so fromInt(3, -5) gives a progress of 0.
         */
        fun fromInt(
            state: Int,
            progress: Int,
        ): EpisodeDownloadState = when (state) {
            0 -> NotDownloaded
            1 -> Queued
            2 -> Downloaded
            3 -> Downloading(progress)
            else -> Failed
        }
    }
}
