/*
 * Wraps a CategoryPodcastModel as an item type for the renderer RecyclerView adapter.
 */
package com.ixmevo.ui.singleCategory

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.data.models.CategoryPodcastModel
import com.ixmevo.shared.test.NoTest

@NoTest
class CategoryPodcastUIModel(val categoryPodcastModel: CategoryPodcastModel) : ViewModel
