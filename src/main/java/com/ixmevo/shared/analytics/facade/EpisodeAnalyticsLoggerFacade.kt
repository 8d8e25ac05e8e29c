/*
 * Turns episode-level user actions into named analytics events with string-valued parameter maps
 * and hands each one to the injected CompositeAnalyticsLogger through logEvent. Callers supply the
 * screen name, usually one of the public SCREEN_NAME_* constants, so the same action is attributed
 * to whichever screen fired it. The class keeps no state between calls: each method reads its
 * arguments, turns numbers into strings with toString, and sends a single event. Methods that take
 * an EpisodeUIModel or EpisodeModelCompose copy podcast and episode ids and titles, while the
 * id-only methods send ids without names.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeUIModel

/**
 * Holds only the logger reference, so calls can arrive in any order and one instance can serve
 * several screens.
 */
class EpisodeAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    companion object {
        /**
         * Public screen labels for callers to pass as screenName; each is sent verbatim as the
         * screen_name value, so changing one changes the logged value for every caller that uses
         * it.
         */
        const val SCREEN_NAME_EPISODE_HOME = "Episode Home"
        const val SCREEN_NAME_PODCAST_HOME = "Podcast Home"
        const val SCREEN_NAME_QUEUE_HOME = "Queue Home"
        const val SCREEN_NAME_DOWNLOADS_HOME = "Downloads Home"
        const val SCREEN_NAME_PLAYER = "Player"

        /**
         * Event names are private, so these strings can only be emitted through the methods below.
         */
        private const val EVENT_SCREEN_VIEW = "screenview"
        private const val EVENT_CLICK_ADD_SAVE = "click_add_save"
        private const val EVENT_CLICK_REMOVE_SAVE = "click_remove_save"
        private const val EVENT_CLICK_SAVED_SHOW = "click_saved_show"
        private const val EVENT_CLICK_DOWNLOAD_EPISODE = "click_download_episode"
        private const val EVENT_CLICK_REMOVE_DOWNLOAD = "click_remove_download"
        private const val EVENT_CLICK_EPISODE_PLAY = "click_episode_play"
        private const val EVENT_CLICK_EPISODE_PAUSE = "click_episode_pause"
        private const val EVENT_SWIPE_MARK_AS_PLAYED = "swipe_mark_as_played"
        private const val EVENT_SWIPE_MARK_AS_UNPLAYED = "swipe_mark_as_unplayed"
        private const val EVENT_SWIPE_REMOVE_DOWNLOAD = "swipe_remove_download"
        private const val EVENT_SWIPE_REMOVE_SAVE = "swipe_remove_save"

        /**
         * Parameter keys for every event here; each map includes SCREEN_NAME, and the other keys
         * depend on the method.
         */
        private const val SCREEN_NAME = "screen_name"
        private const val ITEMS_COUNT = "items_count"
        private const val ITEM_INDEX = "item_index"
        private const val PODCAST_ID = "podcast_id"
        private const val PODCAST_NAME = "podcast_name"
        private const val EPISODE_ID = "episode_id"
        private const val EPISODE_NAME = "episode_name"
    }


    /**
     * Event name: screenview
     */
    fun screenView(screenName: String) {
        // Sends a one-entry map, so no episode or list-position data is attached to a screen view.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(
                SCREEN_NAME to screenName
            )
        )
    }

    /**
     * Event name: click_add_save
     */
    fun clickAddSave(episode: EpisodeUIModel, screenName: String) {
        // All values go in as strings, so the Long ids are converted: podcastId 42 and id 7 become
        // podcast_id "42" and episode_id "7".
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_ADD_SAVE,
            params = mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to episode.podcastId.toString(),
                PODCAST_NAME to episode.podcastTitle,
                EPISODE_ID to episode.id.toString(),
                EPISODE_NAME to episode.title
            )
        )
    }

    /**
     * Event name: click_remove_save
     */
    fun clickRemoveSave(episode: EpisodeUIModel, screenName: String) {
        // The payload is identical to clickAddSave's, so only the event name tells adding and
        // removing a save apart.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_REMOVE_SAVE,
            params = mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to episode.podcastId.toString(),
                PODCAST_NAME to episode.podcastTitle,
                EPISODE_ID to episode.id.toString(),
                EPISODE_NAME to episode.title
            )
        )
    }

    /**
     * Event name: click_saved_show
     */
    fun clickSaveShow(episode: EpisodeUIModel, screenName: String) {
        // Reuses the clickAddSave payload layout; the method name and the event constant are
        // worded differently, so trace logged events by the constant.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_SAVED_SHOW,
            params = mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to episode.podcastId.toString(),
                PODCAST_NAME to episode.podcastTitle,
                EPISODE_ID to episode.id.toString(),
                EPISODE_NAME to episode.title
            )
        )
    }

    /**
     * Event name: click_download_episode
     */
    fun clickDownloadEpisode(podcastId: Long, episodeId: Long, screenName: String) {
        // Takes raw ids instead of a model, so the event carries no podcast_name or episode_name
        // and only three keys are sent.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_DOWNLOAD_EPISODE,
            params = mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString()
            )
        )
    }

    /**
     * Event name: click_remove_download
     */
    fun clickRemoveDownload(podcastId: Long, episodeId: Long, screenName: String) {
        // Mirrors clickDownloadEpisode's three keys, so download and removal events share one
        // shape.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_REMOVE_DOWNLOAD,
            params = mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString()
            )
        )
    }

    /**
     * Event name: click_episode_play
     */
    fun clickEpisodePlay(
        itemsCount: Int,
        itemsIndex: Int,
        podcastId: Long,
        episodeId: Long,
        screenName: String
    ) {
        // itemsCount and itemsIndex are written as given, with no range check: itemsCount 12 and
        // itemsIndex 3 give items_count "12" and item_index "3". The argument is named itemsIndex,
        // but its key is item_index.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_EPISODE_PLAY,
            params = mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString()
            )
        )
    }

    /**
     * Event name: click_episode_pause
     */
    fun clickEpisodePause(
        itemsCount: Int,
        itemsIndex: Int,
        podcastId: Long,
        episodeId: Long,
        screenName: String
    ) {
        // Same five keys as clickEpisodePlay, so a play and a pause on the same row carry
        // identical parameter values and differ only in event name.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_EPISODE_PAUSE,
            params = mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString()
            )
        )
    }

    /**
     * Event name: swipe_mark_as_played/swipe_mark_as_unplayed
     */
    fun swipeMarkAsPlayed(
        asPlayed: Boolean,
        itemsCount: Int,
        itemsIndex: Int,
        episode: EpisodeModelCompose,
        screenName: String
    ) {
        // One method covers both swipe directions: asPlayed true logs swipe_mark_as_played and
        // false logs swipe_mark_as_unplayed, with the same seven-key payload either way.
        compositeAnalyticsLogger.logEvent(
            eventName = if (asPlayed) EVENT_SWIPE_MARK_AS_PLAYED else EVENT_SWIPE_MARK_AS_UNPLAYED,
            params = mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to episode.podcastId.toString(),
                PODCAST_NAME to episode.podcastTitle,
                EPISODE_ID to episode.id.toString(),
                EPISODE_NAME to episode.title
            )
        )
    }

    /**
     * Event name: swipe_remove_download
     */
    fun swipeRemoveDownload(
        itemsCount: Int,
        itemsIndex: Int,
        episode: EpisodeModelCompose,
        screenName: String,
    ) {
        // Reads from EpisodeModelCompose but maps the same fields as the EpisodeUIModel methods,
        // so unlike the click download events, this swipe event carries titles as well as ids.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SWIPE_REMOVE_DOWNLOAD,
            params = mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to episode.podcastId.toString(),
                PODCAST_NAME to episode.podcastTitle,
                EPISODE_ID to episode.id.toString(),
                EPISODE_NAME to episode.title
            )
        )
    }

    /**
     * Event name: swipe_remove_save
     */
    fun swipeRemoveSave(itemsCount: Int, itemsIndex: Int, episode: EpisodeModelCompose, screenName: String) {
        // Same seven-key shape as the other swipe events; clickRemoveSave reports a save removal
        // without list position.
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SWIPE_REMOVE_SAVE,
            params = mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to episode.podcastId.toString(),
                PODCAST_NAME to episode.podcastTitle,
                EPISODE_ID to episode.id.toString(),
                EPISODE_NAME to episode.title
            )
        )
    }
}
