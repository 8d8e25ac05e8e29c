/*
 * Fills an episode list cell from an EpisodeUIModel and wires the cell's taps, popup menu and drag
 * handle to the injected handler and listener. It sets the titles, date line, download indicator,
 * artwork, premium tag and progress bar. The adapter calls bindView, which passes no ViewHolder.
 * Callers that hold a ViewHolder call bindViewWithViewHolder directly, so that touching the drag
 * handle can start a drag. showQueueMenu switches the cell between queue mode, where a tap plays
 * and queue menus are used, and list mode, where a tap opens details. The click listeners capture
 * the model resolved for this bind, so they act on that snapshot until the cell is bound again.
 */
package com.ixmevo.ui.common

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.PlaylistItem
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.prettyPrint
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.build

/**
 * getIndexOf gives the position written into the automation content description, and screenName is
 * passed on to download toggles.
 */
@NoTest
class CustomEpisodeViewBinder(
    private val showQueueMenu: Boolean,
    private val episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    private val episodeCellOnClickListener: EpisodeCellOnClickListener,
    private val analytics: Analytics,
    private val getIndexOf: (EpisodeUIModel) -> Int,
    private val screenName: String
) : ViewBinder.Binder<EpisodeUIModel> {

    override fun bindView(model: EpisodeUIModel, finder: ViewFinder, payloads: MutableList<Any>) {
        // Because the ViewHolder is null here, touching the drag handle never reports a drag start
        // on this path.
        bindViewWithViewHolder(model, null, finder, payloads)
    }

    fun bindViewWithViewHolder(
        model: EpisodeUIModel, viewHolder: ViewHolder?, finder: ViewFinder,
        payloads: List<Any>
    ) {
        // latest model version
        val latestModel: EpisodeUIModel = if (payloads.isNotEmpty()) {
            // Only the first payload is checked; if it is not an EpisodeUIModel, the bound model
            // is used and any later payloads are ignored.
            payloads.first() as? EpisodeUIModel ?: model
        } else {
            model
        }

        finder.setText(R.id.episode_title, latestModel.title)
        finder.setText(R.id.podcast_title, latestModel.podcastTitle)
        val date = finder.find<TextView>(R.id.episode_date)
        // The date may be null, in which case null is passed to the format string in place of the
        // pretty date; the duration text is always appended.
        date.text = date.context.getString(
            R.string.episode_date, latestModel.date?.prettyPrint(
                date.context
            ), latestModel.durationPretty
        )
        // The popup is inflated fresh on every tap, so its menu and download title reflect the
        // state captured at this bind.
        finder.setOnClickListener(R.id.episode_more_button) { originalView ->
            val popupMenu =
                PopupMenu(originalView.context, originalView)
            // queue type 2 is an automatically added episode
            val menu = if (showQueueMenu) {
                // Any queue type other than automatic, including manual, gets the manual menu.
                if (latestModel.queueType == PlaylistItem.AutomaticQueueType) R.menu.queue_automatic_episode_popup_menu else R.menu.queue_manual_episode_popup_menu
            } else {
                R.menu.episode_popup_menu
            }
            popupMenu.menuInflater.inflate(
                menu,
                popupMenu.menu
            )
            // Every state except NotDownloaded, including Queued, Downloading and Failed, shows
            // the remove-download title.
            popupMenu.menu.findItem(R.id.episode_download_menu_item)
                .setTitle(if (latestModel.state == EpisodeDownloadState.NotDownloaded) originalView.context.getString(R.string.download_episode) else originalView.context.getString(
                    R.string.remove_download
                ))
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.episode_download_menu_item -> episodeCellOnClickHandler.toggleDownloadEpisode(
                        latestModel, screenName
                    )
                    R.id.episode_play_next -> episodeCellOnClickHandler.playNext(latestModel)
                    R.id.episode_play_last -> episodeCellOnClickHandler.playLast(latestModel)
                    R.id.episode_mark_as_played -> episodeCellOnClickHandler.markAsPlayed(
                        latestModel
                    )
                    R.id.episode_remove_from_queue -> {
                        analytics.removeFromQueue()
                        episodeCellOnClickHandler.removeFromQueue(latestModel)
                    }
                }
                // Returning true marks every menu click as handled, including ids with no branch
                // above.
                true
            }
            popupMenu.show()
        }

        val downloadState = latestModel.state
        val downloadProgress = finder.find<AppCompatTextView>(R.id.episode_download_progress)
        val downloadedIcon = finder.find<AppCompatImageView>(R.id.episode_download_icon)
        val queuedOrFailedIcon = finder.find<AppCompatImageView>(R.id.episode_queued_or_failed)

        // All three indicators are hidden first because recycled cells keep the previous row's
        // visibility; at most one is shown again below, and NotDownloaded shows none.
        downloadProgress.visibility = View.GONE
        queuedOrFailedIcon.visibility = View.GONE
        downloadedIcon.visibility = View.GONE

        if (downloadState is EpisodeDownloadState.Downloading) {
            downloadProgress.visibility = View.VISIBLE
            downloadProgress.text = downloadProgress.context.getString(
                com.ixmevo.R.string.episode_download_percentage, downloadState.progress
            )
        } else if (downloadState is EpisodeDownloadState.Downloaded) {
            downloadedIcon.visibility = View.VISIBLE
        } else if (downloadState is EpisodeDownloadState.Queued) {
            queuedOrFailedIcon.visibility = View.VISIBLE
            queuedOrFailedIcon.setImageResource(com.ixmevo.R.drawable.ic_access_time_black_24dp)
        } else if (downloadState is EpisodeDownloadState.Failed) {
            queuedOrFailedIcon.visibility = View.VISIBLE
            queuedOrFailedIcon.setImageResource(com.ixmevo.R.drawable.ic_error_outline_red_24dp)
        }

        val imageUrl = latestModel.imageUrl
        val imageView = finder.find<ImageView>(R.id.episode_image)
        imageUrl.loadInto(imageView)

        // In queue mode a tap on the row plays the episode; otherwise it opens details by episode
        // id.
        finder.setOnClickListener(R.id.podcast_episode_cell_root) {
            if (showQueueMenu) {
                episodeCellOnClickHandler.playEpisode(latestModel)
            } else {
                episodeCellOnClickListener.openEpisodeDetails(latestModel.id)
            }
        }
        val cellRoot = finder.find<View>(R.id.podcast_episode_cell_root)
        cellRoot.contentDescription =
            ContentDescription(automationTestsLocator = "EpisodeCell(index = ${getIndexOf(model)})").build(cellRoot.context)

        //Actions
        finder.setVisibility(R.id.episode_play_button, if (showQueueMenu) View.GONE else View.VISIBLE)
        // The button is hidden in queue mode, where a tap on the row already plays, but its
        // listener is attached in both modes.
        finder.setOnClickListener(R.id.episode_play_button) {
            episodeCellOnClickHandler.playEpisode(latestModel)
        }

        finder.find<ImageView>(R.id.episode_premium_tag).visibility =
            if (latestModel.isPremium) View.VISIBLE else View.GONE
        val episodeProgress = finder.find<ProgressBar>(R.id.episode_progress)
        // Example: a completed episode with startPlayingAt 0 shows 100 whatever its
        // listeningProgress is; a completed one with startPlayingAt 5000 shows its
        // listeningProgress.
        episodeProgress.progress =
            if (latestModel.hasCompleted && latestModel.startPlayingAt == 0L) {
                100
            } else {
                latestModel.listeningProgress
            }

        // queue type 1 is a manually added episode, which can be reordered
        finder.setVisibility(
            R.id.episode_drag_handle,
            if (latestModel.queueType == PlaylistItem.ManualQueueType) View.VISIBLE else View.GONE
        )
        // The listener is attached even when the handle is hidden, and it returns false so the
        // touch is not consumed. ACTION_DOWN reports a drag start only when a ViewHolder was
        // supplied.
        finder.find<ImageView>(R.id.episode_drag_handle)
            .setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    viewHolder?.also { episodeCellOnClickListener.dragStarted(it) }
                }
                false
            }
    }
}
