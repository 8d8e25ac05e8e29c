/*
 * Binds the card for the episode now playing, setting its image, title and podcast title. The
 * close and more-options buttons report through InAppPlayerClickListener. A full bind sets every
 * view and click handler. A bind whose first payload is a PlayingEpisodeModel refreshes only the
 * image and texts from that payload and leaves the handlers from the last full bind in place. The
 * more-options button builds a new themed popup menu on each tap.
 */
package com.ixmevo.ui.playList

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.utils.setPlayerMenuLocators

@NoTest
class PlayingEpisodeBinder(
    private val listener: InAppPlayerClickListener
) : ViewBinder<PlayingEpisodeModel>(
    R.layout.bottom_sheet_episode_details_cell,
    PlayingEpisodeModel::class.java,
    { model, finder, payloads ->

        // Partial rebind: only refresh image and texts from the payload model
        if (payloads.isNotEmpty() && payloads.first() is PlayingEpisodeModel) {
            // The payload supplies the new image and texts. The click handlers still capture the
            // model from the last full bind, so the menu items open the ids from that bind.
            val episodeModel = payloads.first() as PlayingEpisodeModel
            episodeModel.episodeUI.imageUrl
                .loadInto(finder.find<ImageView>(R.id.bottom_sheet_current_episode_image))
            finder.setText(
                R.id.bottom_sheet_current_episode_title,
                episodeModel.episodeUI.title
            )

            // The description view shows the podcast title, not an episode description.
            finder.setText(
                R.id.bottom_sheet_current_episode_description,
                episodeModel.episodeUI.podcastTitle
            )
        } else {
            finder.setOnClickListener(R.id.bottom_sheet_close_button) {
                listener.closePlayer()
            }

            model.episodeUI.imageUrl
                .loadInto(finder.find<ImageView>(R.id.bottom_sheet_current_episode_image))
            finder.setText(
                R.id.bottom_sheet_current_episode_title,
                model.episodeUI.title
            )
            finder.setText(
                R.id.bottom_sheet_current_episode_description,
                model.episodeUI.podcastTitle
            )

            finder.setOnClickListener(R.id.bottom_sheet_more_options) {
                // Wrapping the view's context applies the IxmevoActionModal style to the popup.
                val wrapper: Context = ContextThemeWrapper(
                    it.context,
                    R.style.IxmevoActionModal
                )

                val popupMenu = PopupMenu(
                    wrapper,
                    it
                )
                popupMenu.menuInflater.inflate(
                    R.menu.in_app_player_menu,
                    popupMenu.menu
                )

                // This runs after inflation, so the menu already holds its items.
                setPlayerMenuLocators(popupMenu.menu, it.context)

                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.openEpisodeDetails -> {
                            listener.openEpisodeDetails(model.episodeUI.id)
                        }

                        R.id.openPodcastDetails -> {
                            listener.openPodcastDetails(model.episodeUI.podcastId)
                        }

                    }
                    // Every item click returns true, including ids matched by neither branch, so
                    // every click counts as handled.
                    true
                }
                popupMenu.show()
            }
        }
    }
)
