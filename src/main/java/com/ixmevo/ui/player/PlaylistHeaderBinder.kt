/*
 * Binds a playlist header row by copying the model's title into its text view and ignores
 * payloads, so every bind rewrites the title.
 */
package com.ixmevo.ui.player

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.ui.playList.PlaylistHeaderModel

class PlaylistHeaderBinder : ViewBinder<PlaylistHeaderModel>(
    R.layout.bottom_sheet_playlist_header,
    PlaylistHeaderModel::class.java,
    { model, finder, _ ->
        finder.setText(R.id.playlist_header_title, model.title)
    }
)
