/*
 * Mutable flags for a list header's follow-all and notify-all toggles.
 */
package com.ixmevo.ui.podcast

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PodcastCustomizationHeader(

    var allFollowed: Boolean,
    var allNotifications: Boolean,

) : ViewModel
