/*
 * Adapter row model that carries only the playlist header's title text.
 */
package com.ixmevo.ui.playList

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.test.NoTest

@NoTest
data class PlaylistHeaderModel(val title: String) : ViewModel
