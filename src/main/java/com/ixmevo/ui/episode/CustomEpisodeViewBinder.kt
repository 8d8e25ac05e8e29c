/*
 * Binds one episode row (text, download-state icons, artwork, listening progress, and click,
 * popup-menu and drag handlers), all drawn from either the given model or an updated model carried
 * in the first payload. Constructor flags choose between queue mode, where tapping the row plays
 * the episode and the play button is hidden, and list mode, where tapping opens details. Menu and
 * click actions are forwarded to EpisodeCellOnClickHandler and EpisodeCellOnClickListener.
 * viewHolder is needed only to start a drag, so the adapter-facing bindView, which has none,
 * leaves the drag handle inert.
 */
package com.ixmevo.ui.episode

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
import com.ixmevo.events.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.utils.loadInto
import com.ixmevo.utils.prettyPrint

class CustomEpisodeViewBinder(
    private val showQueueMenu: Boolean,
    private val showDragHandler: Boolean = false,
    private val episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    private val episodeCellOnClickListener: EpisodeCellOnClickListener,
    private val analytics: Analytics,
    private val getIndexOf: (EpisodeUIModel) -> Int,
    private val screenName: String
) : ViewBinder.Binder<EpisodeUIModel> {
    /**
     * Every listener set here captures modelToRedrawWith, so a rebind replaces them and later taps
     * act on the newest model rather than on one from an earlier bind.
     */
    fun bindViewWithViewHolder(
        model: EpisodeUIModel,
        viewHolder: ViewHolder?,
        finder: ViewFinder,
        payloads: MutableList<Any>
    ) {
        // An updated model may arrive as the first payload of a partial rebind
        var modelToRedrawWith = model
        if (payloads.isNotEmpty()) {
            // A first payload that is not an EpisodeUIModel is ignored, and the original model is
            // used.
            modelToRedrawWith = payloads.first() as? EpisodeUIModel ?: model
        }
        finder.setText(R.id.episode_title, modelToRedrawWith.title)
        finder.setText(R.id.podcast_title, modelToRedrawWith.podcastTitle)
        // The date text combines a pretty-printed date, which may be null, and the formatted
        // duration into one string resource.
        finder.find<TextView>(R.id.episode_date).apply {
            text = context.getString(
                R.string.episode_date,
                modelToRedrawWith.date?.prettyPrint(context),
                modelToRedrawWith.durationPretty
            )
        }
        finder.setOnClickListener(R.id.episode_more_button) {
            it.let { v ->
                val popup = PopupMenu(v.context, v)
                // Queue mode inflates a different menu; the code below sets a title on
                // episode_download_menu_item, so both menus must contain that item.
                popup.menuInflater.inflate(
                    if (showQueueMenu) R.menu.queue_episode_popup_menu
                    else R.menu.episode_popup_menu, popup.menu
                )
                popup.menu.apply {
                    findItem(R.id.episode_download_menu_item).apply {
                        // Only NotDownloaded offers downloading; every other state, including
                        // Queued, Downloading and Failed, shows the remove label, and
                        // toggleDownloadEpisode decides what the tap actually does.
                        title = if (modelToRedrawWith.state == EpisodeDownloadState.NotDownloaded) {
                            v.context.getString(R.string.download_episode)
                        } else {
                            v.context.getString(R.string.remove_download)
                        }
                    }
                    if (modelToRedrawWith.state == EpisodeDownloadState.Downloaded) {
                        // The redownload entry is added at runtime with a title only, so it has no
                        // item id of its own and is recognised by its title below.
                        add(v.context.getString(R.string.redownload))
                    }
                }
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.episode_play_last -> {
                            episodeCellOnClickHandler.playLast(modelToRedrawWith)
                        }
                        R.id.episode_play_next -> {
                            episodeCellOnClickHandler.playNext(modelToRedrawWith)
                        }
                        R.id.episode_download_menu_item -> {
                            episodeCellOnClickHandler.toggleDownloadEpisode(
                                modelToRedrawWith,
                                screenName
                            )
                        }
                        R.id.episode_remove_from_queue -> {
                            analytics.removeFromQueue()
                            episodeCellOnClickHandler.removeFromQueue(modelToRedrawWith)
                        }
                        R.id.episode_mark_as_played -> {
                            episodeCellOnClickHandler.markAsPlayed(modelToRedrawWith)
                        }
                    }
                    // This check runs after the when, whose id branches never match the added
                    // entry, so a redownload tap reaches only this call.
                    if (item.title == v.context.getString(R.string.redownload)) {
                        episodeCellOnClickHandler.redownload(modelToRedrawWith)
                    }
                    // Returning true marks the click as handled for every item, whether or not a
                    // branch matched.
                    true
                }
                popup.show()
            }
        }

        val downloadState = modelToRedrawWith.state
        val downloadingProgress = finder.find<AppCompatTextView>(R.id.episode_download_progress)
        val downloadState1 = finder.find<AppCompatImageView>(R.id.episode_download_icon)
        val downloadState2 = finder.find<AppCompatImageView>(R.id.episode_queued_or_failed)

        // Rows are recycled, so all three indicators are hidden first and at most one is shown
        // again below; without this, an icon from a previously bound episode could stay visible.
        downloadingProgress.visibility = View.GONE
        downloadState2.visibility = View.GONE
        downloadState1.visibility = View.GONE

        // Downloading shows the percentage text and Downloaded shows the download icon. Queued and
        // Failed share one image view, showing a clock or an error drawable. NotDownloaded leaves
        // everything hidden.
        when (downloadState) {
            is EpisodeDownloadState.Downloading -> {
                downloadingProgress.visibility = View.VISIBLE
                downloadingProgress.text = downloadingProgress.context.getString(
                    R.string.episode_download_percentage,
                    downloadState.progress
                )
            }
            is EpisodeDownloadState.Downloaded -> {
                downloadState1.visibility = View.VISIBLE
            }
            is EpisodeDownloadState.Queued -> {
                downloadState2.visibility = View.VISIBLE
                downloadState2.setImageResource(R.drawable.ic_access_time_black_24dp)
            }
            is EpisodeDownloadState.Failed -> {
                downloadState2.visibility = View.VISIBLE
                downloadState2.setImageResource(R.drawable.ic_error_outline_red_24dp)
            }
            is EpisodeDownloadState.NotDownloaded -> {}
        }

        val imageView = finder.find<ImageView>(R.id.episode_image)
        modelToRedrawWith.imageUrl.loadInto(imageView)

        finder.setOnClickListener(R.id.podcast_episode_cell_root) {
            if (showQueueMenu) {
                episodeCellOnClickHandler.playEpisode(modelToRedrawWith)
            } else {
                episodeCellOnClickListener.openEpisodeDetails(modelToRedrawWith.id)
            }
        }
        finder.find<View>(R.id.podcast_episode_cell_root).apply {
            // The index comes from getIndexOf on the original model argument, not the payload
            // model, giving each row a position-based description.
            contentDescription = "EpisodeCell(index = ${getIndexOf(model)})"
        }
        // In queue mode the row tap already plays the episode, so the separate play button is
        // hidden.
        finder.setVisibility(R.id.episode_play_button, if (showQueueMenu) View.GONE else View.VISIBLE)
        finder.setOnClickListener(R.id.episode_play_button) {
            episodeCellOnClickHandler.playEpisode(modelToRedrawWith)
        }
        val premiumTag = finder.find<ImageView>(R.id.episode_premium_tag)
        premiumTag.visibility = if (modelToRedrawWith.isPremium) View.VISIBLE else View.GONE
        val progressBar = finder.find<ProgressBar>(R.id.episode_progress)
        // A finished episode with no resume position shows as full; otherwise the stored progress
        // is used. For example, hasCompleted true with startPlayingAt 0 gives 100, while
        // startPlayingAt 5000 falls back to listeningProgress.
        progressBar.progress =
            if (modelToRedrawWith.hasCompleted && modelToRedrawWith.startPlayingAt == 0L) 100
            else modelToRedrawWith.listeningProgress

        finder.setVisibility(R.id.episode_drag_handle, if (!showDragHandler) View.GONE else View.VISIBLE)
        // A press on the handle reports the drag start only when a ViewHolder was supplied;
        // returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        finder.find<ImageView>(R.id.episode_drag_handle).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (viewHolder != null) {
                    episodeCellOnClickListener.dragStarted(viewHolder)
                }
            }
            false
        }
    }

    /**
     * Without a ViewHolder the drag handle cannot start a drag; EpisodeDetailsBinder calls
     * bindViewWithViewHolder directly to supply one.
     */
    override fun bindView(model: EpisodeUIModel, finder: ViewFinder, payloads: MutableList<Any>) {
        bindViewWithViewHolder(model, null, finder, payloads)
    }
}
