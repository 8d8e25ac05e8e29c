/*
 * Binds the current-episode cell of the player bottom sheet: artwork, episode title, podcast
 * title, a close button and a more-options popup that opens episode or podcast details. A full
 * bind sets the content and the click listeners. A payload bind carrying a newer
 * PlayingEpisodeModel refreshes only the visible fields. The more-options view's tag holds the
 * latest model, so the listener installed at the last full bind still acts on the episode shown
 * after any later payload updates.
 */
package com.ixmevo.ui.player

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.PopupMenu

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.utils.loadInto

class PlayingEpisodeBinder(private val listener: InAppPlayerClickListener) :
    ViewBinder<PlayingEpisodeModel>(
        R.layout.bottom_sheet_episode_details_cell,
        PlayingEpisodeModel::class.java,
        { model, finder, payloads ->
            // A payload model only refreshes the displayed episode data
            if (payloads.isNotEmpty() && payloads.first() is PlayingEpisodeModel) {
                // Only the first payload is used; any later payloads in the same batch are
                // ignored.
                val payloadModel = payloads.first() as PlayingEpisodeModel
                val imageUrl = payloadModel.episodeUI.imageUrl

                // Refreshes the same three fields and the model the more-options menu reads,
                // but leaves the click listeners untouched.
                imageUrl.loadInto(finder.find<ImageView>(R.id.bottom_sheet_current_episode_image))
                finder.setText(R.id.bottom_sheet_current_episode_title, payloadModel.episodeUI.title)
                finder.setText(R.id.bottom_sheet_current_episode_description, payloadModel.episodeUI.podcastTitle)
                // Without this tag update, the popup would still open details for the episode from
                // the last full bind.
                finder.find<View>(R.id.bottom_sheet_more_options).tag = payloadModel
            } else {
                // A full bind sets the listeners; the menu reads the latest model stored on its
                // view.
                finder.setOnClickListener(R.id.bottom_sheet_close_button) {
                    listener.closePlayer()
                }

                val imageUrl = model.episodeUI.imageUrl

                imageUrl.loadInto(finder.find<ImageView>(R.id.bottom_sheet_current_episode_image))
                finder.setText(R.id.bottom_sheet_current_episode_title, model.episodeUI.title)
                finder.setText(R.id.bottom_sheet_current_episode_description, model.episodeUI.podcastTitle)
                finder.find<View>(R.id.bottom_sheet_more_options).tag = model
                finder.setOnClickListener(R.id.bottom_sheet_more_options) { view ->
                    val current = view.tag as? PlayingEpisodeModel ?: model
                    val popupMenu = PopupMenu(view.context, view)
                    popupMenu.menuInflater.inflate(R.menu.in_app_player_menu, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.openEpisodeDetails -> listener.openEpisodeDetails(current.episodeUI.id)
                            R.id.openPodcastDetails -> listener.openPodcastDetails(current.episodeUI.podcastId)
                        }
                        // Returns true for every item, marking the click as handled even for ids
                        // the when does not match.
                        true
                    }
                    popupMenu.show()
                }
            }
        }
    )
