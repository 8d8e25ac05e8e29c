/*
 * Wraps one PodcastCustomization so the renderer adapter can show it as a row.
 */
package com.ixmevo.shared.feature.common

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.data.models.PodcastCustomization

data class PodcastCustomizationUIRow(
    val podcast: PodcastCustomization
) : ViewModel
