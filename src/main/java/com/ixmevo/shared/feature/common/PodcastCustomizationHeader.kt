/*
 * Row model for the podcast customization list's header toggle states.
 */
package com.ixmevo.shared.feature.common

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PodcastCustomizationHeader(
    var allFollowed: Boolean,
    var allNotifications: Boolean,
) : ViewModel
