/*
 * Item model with no data, so every loading-indicator row uses one shared instance.
 */
package com.ixmevo.ui.playList

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.test.NoTest

@NoTest
object LoadingIndicatorModel : ViewModel
