/*
 * Pairs a podcast with an isBig flag that stays mutable.
 */
package com.ixmevo.shared.data.models

class CategoryPodcastModel(
    val podcast: Podcast,
    var isBig: Boolean = false
)
