/*
 * Binds LoadingIndicatorModel to the loading_indicator layout with an empty bind lambda, so the
 * row shows the layout unchanged and carries no data.
 */
package com.ixmevo.ui.playList

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.shared.test.NoTest

@NoTest
class LoadingIndicatorHeaderBinder : ViewBinder<LoadingIndicatorModel>(
    R.layout.loading_indicator,
    LoadingIndicatorModel::class.java,
    { _, _, _-> }
)
