/*
 * Binds a PlaylistHeaderModel row by inflating the header layout and setting its title view to the
 * model's title.
 */
package com.ixmevo.ui.playList

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.shared.test.NoTest

@NoTest
class PlaylistHeaderBinder : ViewBinder<PlaylistHeaderModel>(
    R.layout.bottom_sheet_playlist_header,
    PlaylistHeaderModel::class.java,
    { viewModel, finder, _ ->
        finder.setText(R.id.playlist_header_title, viewModel.title)
    }
)
