/*
 * Wraps a podcast as an adapter ViewModel item, with a mutable isBig flag that defaults to false.
 */
package com.ixmevo.ui.singleCategory

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.ui.podcast.Podcast

class CategoryPodcastModel(
    val podcast: Podcast,
    var isBig: Boolean = false
) : ViewModel
