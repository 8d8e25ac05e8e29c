/*
 * Maps a notification destination string of the form "type:id" to a navigation destination and its
 * argument bundle. Both `when` blocks must list the same types, since they pick the id and the
 * arguments separately.
 */
package com.ixmevo.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixmevo.R
import kotlin.Pair

fun getNavigationIdAndArgumentsFromDestination(destination: String?): Pair<Int, Bundle> {
    // E.g. "podcast:15" splits to "podcast" and 15, giving the podcast details screen with
    // `podcast_id` 15L; a null string yields null parts and ends on home.
    val destinationParts = destination?.split(":")
    val destinationType = destinationParts?.getOrNull(0)
    // A missing or non-numeric id becomes 0.
    val destinationId = destinationParts?.getOrNull(1)?.toLongOrNull() ?: 0L

    val navId = when (destinationType) {
        episodeDestinationKey -> {
            R.id.episodeDetailsDialog
        }
        "podcast" -> {
            R.id.podcastDetailsFragment
        }
        "category" -> {
            R.id.categoryDetailsFragment
        }
        downloadsDestinationKey -> {
            R.id.feed_downloads
        }
        else -> {
            R.id.homeFragment
        }
    }

    val arguments = when (destinationType) {
        episodeDestinationKey -> {
            bundleOf("episode_id" to destinationId)
        }
        "podcast" -> {
            bundleOf("podcast_id" to destinationId)
        }
        "category" -> {
            bundleOf("category_id" to destinationId)
        }
        downloadsDestinationKey -> {
            // The downloads destination ignores any id.
            bundleOf("preselectDownloadsTab" to true)
        }
        else -> {
            bundleOf()
        }
    }
    return Pair(navId, arguments)
}

/**
 * Shared with code that builds these destination strings.
 */
const val downloadsDestinationKey = "downloads"
const val episodeDestinationKey = "episode"
