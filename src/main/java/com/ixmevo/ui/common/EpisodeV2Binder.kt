/*
 * Fills one episode row of a recycler list from an EpisodeUIModel, covering the titles, date,
 * download controls, popup menu, image, play and pause buttons, tag badges, listening progress and
 * save icon. The adapter calls bindView, which passes straight to bindViewWithViewHolder. That
 * method picks one model for the whole bind, and every click listener it sets captures that model,
 * so a tap acts on the data from the most recent bind. User actions go to the click handler or
 * listener, and the binder holds no state beyond its constructor values. Content descriptions used
 * only by automation builds are keyed by the row index from getIndexOf.
 */
package com.ixmevo.ui.common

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
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.EpisodeTag
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.utils.Locators
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.build
import com.ixmevo.utils.doIfAutomationTestBuild

/**
 * showQueueMenu switches both the popup menu resource and what a tap on the row does; getIndexOf
 * may return null, which the bind turns into -1.
 */
@NoTest
class EpisodeV2Binder(
    private val showQueueMenu: Boolean,
    private val episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    private val episodeCellOnClickListener: EpisodeCellOnClickListener,
    private val analytics: Analytics,
    internal val getIndexOf: (EpisodeUIModel) -> Int?,
    private val screenName: String,
) : ViewBinder.Binder<EpisodeUIModel> {
    /**
     * Views are recycled, so every view this touches is given its full state on each bind instead
     * of relying on defaults from the layout.
     */
    fun bindViewWithViewHolder(
        model: EpisodeUIModel,
        finder: ViewFinder,
        payloads: List<Any>,
    ) {
        // Use payload if available, otherwise fall back to the bound model
        val contextModel = if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and a payload of any other type falls back to the
            // bound model.
            payloads.first() as? EpisodeUIModel ?: model
        } else {
            model
        }
        // The index comes from the bound model, not the payload one, and is used only in
        // automation locators and the root description below.
        val index = getIndexOf(model) ?: -1
        finder.setText(R.id.episode_title, contextModel.podcastTitle)
        doIfAutomationTestBuild {
            finder.find<TextView>(R.id.episode_title).contentDescription = Locators.episodeCellPodcastTitle(index)
        }
        finder.setText(R.id.episode_subtitle, contextModel.title)
        doIfAutomationTestBuild {
            finder.find<TextView>(R.id.episode_subtitle).contentDescription = Locators.episodeCellEpisodeTitle(index)
        }
        val episodeDate = finder.find<TextView>(R.id.episode_date)
        // The date and duration are both placed into one formatted string resource, so the row
        // shows them as a single line.
        episodeDate.text = episodeDate.context.getString(
            R.string.episode_date,
            contextModel.dateFormatted,
            contextModel.durationPretty,
        )
        doIfAutomationTestBuild {
            episodeDate.contentDescription = Locators.episodeCellDateAndDuration(index)
        }

        // Setting a listener on each bind replaces the one from the previous bind, so the menu
        // always works on this bind's model.
        finder.setOnClickListener(R.id.episode_more_button) { view ->
            val popup = PopupMenu(view.context, view).apply {
                val menuRes = if (showQueueMenu) R.menu.queue_manual_episode_popup_menu else R.menu.episode_popup_menu
                menuInflater.inflate(menuRes, menu)
                // Only NotDownloaded gets the download label; Downloading, Queued, Failed and
                // Downloaded all show the remove label on the same item.
                menu.findItem(R.id.episode_download_menu_item).title =
                    if (contextModel.state == EpisodeDownloadState.NotDownloaded) {
                        view.context.getString(R.string.download_episode)
                    } else {
                        view.context.getString(R.string.remove_download)
                    }
                if (contextModel.state == EpisodeDownloadState.Downloaded) {
                    // This extra item exists only for Downloaded episodes and is added without an
                    // item id.
                    menu.add(view.context.getString(R.string.redownload))
                }

                // The listener returns true for every item, so the click counts as handled even
                // when no branch matches.
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.episode_download_menu_item -> {
                            episodeCellOnClickHandler.toggleDownloadEpisode(contextModel, screenName)
                        }

                        R.id.episode_play_next -> {
                            episodeCellOnClickHandler.playNext(contextModel)
                        }

                        R.id.episode_play_last -> {
                            episodeCellOnClickHandler.playLast(contextModel)
                        }

                        R.id.episode_remove_from_queue -> {
                            // Removal from the queue is the only action here that logs analytics,
                            // and it logs before calling the handler.
                            analytics.removeFromQueue()
                            episodeCellOnClickHandler.removeFromQueue(contextModel)
                        }

                        R.id.episode_mark_as_played -> {
                            episodeCellOnClickHandler.markAsPlayed(contextModel)
                        }
                    }
                    // The redownload entry is added without an id, so it is matched by its title.
                    if (item.title == view.context.getString(R.string.redownload)) {
                        episodeCellOnClickHandler.redownload(contextModel)
                    }

                    true
                }
            }

            popup.show()
        }

        val downloadIndicator = finder.find<CircularProgressIndicator>(R.id.download_progress_indicator)
        val arrowIcon = finder.find<View>(R.id.arrow_icon)
        val episodeDownloadIcon = finder.find<AppCompatImageView>(R.id.episode_download_icon)
        val episodeQueuedOrFailed = finder.find<AppCompatImageView>(R.id.episode_queued_or_failed)
        val downloadStateFlow = finder.find<Flow>(R.id.download_state_flow)

        finder.setOnClickListener(R.id.download_progress_indicator) {
            // Disabled to block repeat taps; each branch below but the one for an episode that
            // can't be played sets it enabled again on the next bind.
            downloadIndicator.isEnabled = false
            episodeCellOnClickHandler.toggleDownloadEpisode(contextModel, screenName)
        }

        // The download icon calls the same toggle as the progress indicator but does not disable
        // itself, so repeat taps here still reach the handler.
        finder.setOnClickListener(R.id.episode_download_icon) {
            episodeCellOnClickHandler.toggleDownloadEpisode(contextModel, screenName)
        }

        val episodeSaveIcon = finder.find<ImageView>(R.id.save_icon)
        // After the handler call the image and locator are set from contextModel.isSaved as it
        // reads at that moment, giving instant feedback before the next bind.
        episodeSaveIcon.setOnClickListener {
            episodeCellOnClickHandler.saveListenLater(contextModel, screenName)
            episodeSaveIcon.setImageResource(if (contextModel.isSaved) R.drawable.save_active_24x24 else R.drawable.save_default_24x24)
            episodeSaveIcon.contentDescription =
                ContentDescription(
                    accessibilityIdRes = R.string.save,
                    automationTestsLocator = if (contextModel.isSaved) REMOVE_SAVED_LIST else ADD_SAVED_LIST,
                ).build(episodeSaveIcon.context)
        }

        // Everything in the download area is reset first, with the flow shown and all four icons
        // hidden, so each branch below only has to turn on what its state needs.
        downloadStateFlow.visibility = View.VISIBLE
        val downloadState = contextModel.state
        arrowIcon.visibility = View.GONE
        downloadIndicator.visibility = View.GONE
        episodeQueuedOrFailed.visibility = View.GONE
        episodeDownloadIcon.visibility = View.GONE

        // sets same content desc for all types
        doIfAutomationTestBuild {
            downloadIndicator.contentDescription = Locators.episodeCellDownloadButton(index, downloadState)
        }

        when {
            downloadState is EpisodeDownloadState.Downloading -> {
                // Progress is set before the indicator becomes visible, so a recycled row does not
                // briefly show another episode's progress.
                downloadIndicator.progress = downloadState.progress
                downloadIndicator.visibility = View.VISIBLE
                arrowIcon.visibility = View.VISIBLE
                downloadIndicator.isEnabled = true
            }

            // A downloaded episode shows only the download icon; the indicator stays hidden but is
            // enabled again.
            downloadState is EpisodeDownloadState.Downloaded -> {
                episodeDownloadIcon.visibility = View.VISIBLE
                downloadIndicator.isEnabled = true
            }

            // Queued and Failed share one image view and differ only in the drawable set on it.
            downloadState is EpisodeDownloadState.Queued -> {
                episodeQueuedOrFailed.visibility = View.VISIBLE
                episodeQueuedOrFailed.setImageResource(R.drawable.ic_download_queue)
                downloadIndicator.isEnabled = true
            }

            downloadState is EpisodeDownloadState.Failed -> {
                episodeQueuedOrFailed.visibility = View.VISIBLE
                episodeQueuedOrFailed.setImageResource(R.drawable.ic_error_outline_red_24dp)
                downloadIndicator.isEnabled = true
            }

            // A NotDownloaded episode that can be played reuses the progress indicator at 0 with
            // the arrow, acting as a download button.
            downloadState is EpisodeDownloadState.NotDownloaded && contextModel.canBePlayed -> {
                downloadIndicator.visibility = View.VISIBLE
                arrowIcon.visibility = View.VISIBLE
                downloadIndicator.progress = 0
                downloadIndicator.isEnabled = true
            }

            // Branches are checked in order, so a Downloading episode with canBePlayed false still
            // shows its progress, and only a NotDownloaded one or a state not listed above reaches
            // here.
            !contextModel.canBePlayed -> {
                // Episodes that can't be played show no download controls
                downloadStateFlow.visibility = View.GONE
            }
        }

        val imageUrl = contextModel.imageUrl
        val episodeImage = finder.find<ImageView>(R.id.episode_image)
        // The image is loaded on every bind so a recycled view does not keep the previous
        // episode's artwork.
        imageUrl.loadInto(episodeImage)
        doIfAutomationTestBuild {
            finder.find<View>(R.id.episode_image).contentDescription = Locators.episodeCellPodcastImage(index)
        }

        // In queue mode a tap on the row starts playback; otherwise it opens the episode details
        // by id.
        finder.setOnClickListener(R.id.podcast_episode_cell_root) {
            if (showQueueMenu) {
                episodeCellOnClickHandler.playEpisode(contextModel)
            } else {
                episodeCellOnClickListener.openEpisodeDetails(contextModel.id)
            }
        }
        val rootView = finder.find<View>(R.id.podcast_episode_cell_root)
        doIfAutomationTestBuild {
            rootView.contentDescription =
                ContentDescription(
                    automationTestsLocator = "EpisodeCell(index = ${getIndexOf(model)})",
                ).build(rootView.context)
        }

        // Exactly one of the play and pause buttons is visible, chosen by isPlaying.
        finder.setVisibility(R.id.episode_play_button, if (contextModel.isPlaying) View.GONE else View.VISIBLE)
        finder.setVisibility(R.id.episode_pause_button, if (contextModel.isPlaying) View.VISIBLE else View.GONE)
        finder.setOnClickListener(R.id.episode_play_button) {
            episodeCellOnClickHandler.playEpisode(contextModel)
        }
        finder.setOnClickListener(R.id.episode_pause_button) {
            episodeCellOnClickHandler.pauseEpisode(contextModel)
        }
        doIfAutomationTestBuild {
            finder.find<View>(R.id.episode_play_button).contentDescription = Locators.episodeCellPlayButton(index, false)
            finder.find<View>(R.id.episode_pause_button).contentDescription = Locators.episodeCellPlayButton(index, true)
        }

        val premiumTag = finder.find<ImageView>(R.id.episode_premium_tag)
            .apply {
                doIfAutomationTestBuild {
                    contentDescription = Locators.episodeCellPremiumTag(index)
                }
            }
        val rssTag = finder.find<ImageView>(R.id.episode_rss_tag)
            .apply {
                doIfAutomationTestBuild {
                    contentDescription = Locators.episodeCellRssTag(index)
                }
            }
        val episodeTagDivider = finder.find<View>(R.id.divider)
        // The tag is taken from the bound model rather than the payload model, and the divider is
        // visible whenever either badge is.
        when (model.tag) {
            EpisodeTag.Premium -> {
                premiumTag.visibility = View.VISIBLE
                rssTag.visibility = View.GONE
                episodeTagDivider.visibility = View.VISIBLE
            }

            EpisodeTag.RSS -> {
                premiumTag.visibility = View.GONE
                rssTag.visibility = View.VISIBLE
                episodeTagDivider.visibility = View.VISIBLE
            }

            EpisodeTag.None -> {
                premiumTag.visibility = View.GONE
                rssTag.visibility = View.GONE
                episodeTagDivider.visibility = View.GONE
            }
        }

        // A finished episode whose startPlayingAt is 0L shows a full bar, for example hasCompleted
        // true and startPlayingAt 0 gives 100; with any other startPlayingAt the stored
        // listeningProgress is used.
        val listeningProgress = if (contextModel.hasCompleted && contextModel.startPlayingAt == 0L) {
            100
        } else {
            contextModel.listeningProgress
        }
        finder.find<ProgressBar>(R.id.episode_progress)
            .apply {
                progress = listeningProgress
                doIfAutomationTestBuild {
                    contentDescription = Locators.episodeCellProgressBar(index, listeningProgress)
                }
            }
        // This repeats the save icon setup from its click listener so that each bind shows the
        // saved state without a tap.
        episodeSaveIcon.setImageResource(if (contextModel.isSaved) R.drawable.save_active_24x24 else R.drawable.save_default_24x24)
        episodeSaveIcon.contentDescription =
            ContentDescription(
                accessibilityIdRes = R.string.save,
                automationTestsLocator = if (contextModel.isSaved) REMOVE_SAVED_LIST else ADD_SAVED_LIST,
            ).build(episodeSaveIcon.context)
    }

    companion object {
        /**
         * Used as automation locators for the save icon: ADD_SAVED_LIST when the episode is not
         * saved and REMOVE_SAVED_LIST when it is.
         */
        const val ADD_SAVED_LIST = "add_saved_list"
        const val REMOVE_SAVED_LIST = "remove_saved_list"
    }

    /**
     * The ViewBinder.Binder entry point, called for each bind with the adapter's payloads, which
     * it passes on unchanged.
     */
    override fun bindView(
        model: EpisodeUIModel,
        finder: ViewFinder,
        payloads: List<Any>,
    ) {
        bindViewWithViewHolder(model, finder, payloads)
    }
}
