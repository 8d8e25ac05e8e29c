/*
 * Binds an EpisodeUIModel into an episode cell for a renderer-based RecyclerView adapter: it fills
 * text and artwork, picks one download indicator, and wires taps to the click handler, the
 * listener and analytics. bindView only delegates to bindViewWithViewHolder, which does all the
 * work. Because cells are recycled, every download-state view is first reset to GONE before the
 * one matching the model's state is shown. Click lambdas capture the resolved uiModel, so
 * listeners set on each bind act on the model bound last.
 */
package com.ixmevo.ui.episode

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.helper.widget.Flow
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixmevo.R
import com.ixmevo.events.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.utils.loadInto

/**
 * showQueueMenu picks both the popup menu resource and what a tap on the whole cell does,
 * getIndexOf feeds the root view's content description, and screenName is passed along with
 * download and save actions.
 */
class EpisodeV2Binder(
    private val showQueueMenu: Boolean,
    private val episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    private val episodeCellOnClickListener: EpisodeCellOnClickListener,
    private val analytics: Analytics,
    private val getIndexOf: (EpisodeUIModel) -> Int,
    private val screenName: String
) : ViewBinder.Binder<EpisodeUIModel> {
    fun bindViewWithViewHolder(
        model: EpisodeUIModel,
        finder: ViewFinder,
        payloads: List<Any>
    ) {

        // A non-empty payload may carry a newer model for a partial rebind
        val uiModel = if (payloads.isNotEmpty()) {
            // A payload that is not an EpisodeUIModel falls back to the bound model, so a payload
            // list like [someFlag] still renders the original model.
            payloads.firstOrNull() as? EpisodeUIModel ?: model
        } else {
            model
        }

        finder.setText(R.id.episode_title, uiModel.podcastTitle)
        finder.setText(R.id.episode_subtitle, uiModel.title)
        finder.find<TextView>(R.id.episode_date).apply {
            // The date and the pretty duration are inserted as format arguments of the
            // episode_date string resource.
            text = context.getString(R.string.episode_date, uiModel.dateFormatted, uiModel.durationPretty)
        }
        finder.setOnClickListener(R.id.episode_more_button) { v ->
            val popup = PopupMenu(v.context, v)
            val menuRes = if (showQueueMenu) R.menu.queue_episode_popup_menu else R.menu.episode_popup_menu
            popup.menuInflater.inflate(menuRes, popup.menu)
            // The label reads "download" only for NotDownloaded; every other state, including
            // Downloading, Queued and Failed, gets the remove label.
            popup.menu.findItem(R.id.episode_download_menu_item).title =
                if (uiModel.state == EpisodeDownloadState.NotDownloaded) v.context.getString(R.string.download_episode)
                else v.context.getString(
                    R.string.remove_download
                )
            if (uiModel.state == EpisodeDownloadState.Downloaded) {
                // Shown only for Downloaded episodes, and added without an id, which is why the
                // click listener matches it by title.
                popup.menu.add(v.context.getString(R.string.redownload))
            }
            // Returning true in every case marks the click as consumed.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.episode_download_menu_item -> episodeCellOnClickHandler.toggleDownloadEpisode(
                        uiModel,
                        screenName
                    )

                    R.id.episode_remove_from_queue -> {
                        analytics.removeFromQueue()
                        episodeCellOnClickHandler.removeFromQueue(uiModel)
                    }

                    R.id.episode_play_last -> episodeCellOnClickHandler.playLast(uiModel)
                    R.id.episode_play_next -> episodeCellOnClickHandler.playNext(uiModel)
                    R.id.episode_mark_as_played -> episodeCellOnClickHandler.markAsPlayed(uiModel)
                }
                // The redownload entry is added dynamically without an id, so it is matched by title
                if (item.title == v.context.getString(R.string.redownload)) {
                    episodeCellOnClickHandler.redownload(uiModel)
                }
                true
            }
            popup.show()
        }
        val downloadProgress = finder.find<CircularProgressIndicator>(R.id.download_progress_indicator)
        val arrowIcon = finder.find<View>(R.id.arrow_icon)
        val downloadIcon = finder.find<AppCompatImageView>(R.id.episode_download_icon)
        val caution = finder.find<AppCompatImageView>(R.id.episode_queued_or_failed)
        val flow = finder.find<Flow>(R.id.download_state_flow)
        finder.setOnClickListener(R.id.download_progress_indicator) {
            // The indicator is disabled on tap; each state branch below except the not-playable
            // one enables it again on the next bind.
            downloadProgress.isEnabled = false
            episodeCellOnClickHandler.toggleDownloadEpisode(uiModel, screenName)
        }
        finder.setOnClickListener(R.id.episode_download_icon) {
            episodeCellOnClickHandler.toggleDownloadEpisode(uiModel, screenName)
        }

        val saveIcon = finder.find<ImageView>(R.id.save_icon)
        saveIcon.setOnClickListener {
            episodeCellOnClickHandler.saveListenLater(uiModel, screenName)
            // The icon is repainted from the isSaved flag of the model captured at bind time; the
            // handler's result is not read here.
            saveIcon.setImageResource(
                if (uiModel.isSaved) R.drawable.save_active_24x24 else R.drawable.save_default_24x24
            )
            saveIcon.contentDescription = if (uiModel.isSaved) REMOVE_SAVED_LIST else ADD_SAVED_LIST
        }

        // Reset to a baseline so a recycled cell keeps no indicator from its previous episode.
        flow.visibility = View.VISIBLE
        arrowIcon.visibility = View.GONE
        downloadProgress.visibility = View.GONE
        caution.visibility = View.GONE
        downloadIcon.visibility = View.GONE
        if (uiModel.state is EpisodeDownloadState.Downloading) {
            (uiModel.state as? EpisodeDownloadState.Downloading)?.let { downloadProgress.progress = it.progress }
            downloadProgress.visibility = View.VISIBLE
            arrowIcon.visibility = View.VISIBLE
            downloadProgress.isEnabled = true
        } else if (uiModel.state is EpisodeDownloadState.Downloaded) {
            downloadIcon.visibility = View.VISIBLE
            downloadProgress.isEnabled = true
        } else if (uiModel.state is EpisodeDownloadState.Queued) {
            caution.visibility = View.VISIBLE
            caution.setImageResource(R.drawable.ic_download_queue)
            downloadProgress.isEnabled = true
        } else if (uiModel.state is EpisodeDownloadState.Failed) {
            caution.visibility = View.VISIBLE
            caution.setImageResource(R.drawable.ic_error_outline_red_24dp)
            downloadProgress.isEnabled = true
        } else if (uiModel.state is EpisodeDownloadState.NotDownloaded && uiModel.canBePlayed) {
            downloadProgress.visibility = View.VISIBLE
            arrowIcon.visibility = View.VISIBLE
            downloadProgress.progress = 0
            downloadProgress.isEnabled = true
        } else if (!uiModel.canBePlayed) {
            flow.visibility = View.GONE
        }

        uiModel.imageUrl.loadInto(finder.find<ImageView>(R.id.episode_image))
        finder.setOnClickListener(R.id.podcast_episode_cell_root) {
            if (showQueueMenu) {
                episodeCellOnClickHandler.playEpisode(uiModel)
            } else {
                episodeCellOnClickListener.openEpisodeDetails(uiModel.id)
            }
        }
        finder.find<View>(R.id.podcast_episode_cell_root).contentDescription =
            "EpisodeCell(index = ${getIndexOf(model)})"
        // Play and pause are mutually exclusive, driven by isPlaying.
        finder.setVisibility(R.id.episode_play_button, if (uiModel.isPlaying) View.GONE else View.VISIBLE)
        finder.setVisibility(R.id.episode_pause_button, if (uiModel.isPlaying) View.VISIBLE else View.GONE)
        finder.setOnClickListener(R.id.episode_play_button) { episodeCellOnClickHandler.playEpisode(uiModel) }
        finder.setOnClickListener(R.id.episode_pause_button) { episodeCellOnClickHandler.pauseEpisode(uiModel) }

        finder.find<ImageView>(R.id.episode_premium_tag).visibility =
            if (!uiModel.isPremium) View.GONE else View.VISIBLE
        // A completed episode with startPlayingAt of 0 shows a full bar of 100; with hasCompleted
        // true but startPlayingAt 5000 the stored listeningProgress is shown.
        finder.find<ProgressBar>(R.id.episode_progress).progress =
            if (uiModel.hasCompleted && uiModel.startPlayingAt == 0L) 100 else uiModel.listeningProgress
        saveIcon.setImageResource(
            if (uiModel.isSaved) R.drawable.save_active_24x24 else R.drawable.save_default_24x24
        )
        saveIcon.contentDescription = if (uiModel.isSaved) REMOVE_SAVED_LIST else ADD_SAVED_LIST
    }

    /**
     * The adapter's entry point, which hands every bind, partial or full, to
     * bindViewWithViewHolder.
     */
    override fun bindView(model: EpisodeUIModel, finder: ViewFinder, payloads: List<Any>) {
        bindViewWithViewHolder(model, finder, payloads)
    }

    companion object {
        /**
         * Used as the save icon's content description to expose whether tapping adds or removes
         * the episode from the saved list.
         */
        const val ADD_SAVED_LIST = "add_saved_list"
        const val REMOVE_SAVED_LIST = "remove_saved_list"
    }
}
