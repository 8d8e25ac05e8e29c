/*
 * Models an episode's download status as a sealed hierarchy and maps it to and from integer codes
 * 0 to 4. fromInt takes a code plus a progress value, while toInt returns only the code and drops
 * progress.
 */
package com.ixmevo.ui.episode

sealed class EpisodeDownloadState {
    object NotDownloaded: EpisodeDownloadState()

    object Queued: EpisodeDownloadState()

    object Downloaded: EpisodeDownloadState()

    data class Downloading(private val rawProgress: Int) : EpisodeDownloadState() {
        val progress: Int
            get() {
                // Clamps the exposed value: -5 reads as 0, 150 reads as 99, and exactly 100 stays
                // 100.
                return when {
                    rawProgress < 0 -> 0
                    rawProgress > 100 -> 99
                    else -> rawProgress
                }
            }

        override fun toString(): String {
            // Prints the unclamped value, which can differ from progress.
            return "Downloading(progress=$rawProgress)"
        }
    }

    object Failed: EpisodeDownloadState()

    companion object {
        fun fromInt(state: Int, progress: Int): EpisodeDownloadState {
            return when(state) {
                0 -> NotDownloaded
                1 -> Queued
                2 -> Downloaded
                // Progress is kept only for code 3. Any code outside 0..3, such as 7, becomes
                // Failed, whose toInt is 4.
                3 -> Downloading(progress)
                else -> Failed
            }
        }
    }

    open fun toInt(): Int {
        return when(this) {
            is NotDownloaded -> 0
            is Queued -> 1
            is Downloaded -> 2
            is Downloading -> 3
            is Failed -> 4
        }
    }
}
