/*
 * Turns episode-level user actions into analytics events sent through CompositeAnalyticsLogger.
 * Every method sends one fixed event name with a map of string parameters that always includes
 * screen_name. The save, download, play and pause methods add podcast_id and episode_id, and play
 * and pause also add the list size and position. Numeric arguments become decimal strings, so the
 * logger only receives String values. The companion holds the private event and key names, plus
 * public screen-name constants for callers.
 */
package com.ixmevo.events.feature

import com.ixmevo.events.CompositeAnalyticsLogger

class EpisodeAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    /*
    * Events
    * */

    fun screenView(screenName: String) {
        // screenName is sent as given; callers can pass one of the SCREEN_NAME_ constants below,
        // but any string is accepted.
        compositeAnalyticsLogger.logEvent(EVENT_SCREEN_VIEW, mapOf(SCREEN_NAME to screenName))
    }

    fun clickAddSave(podcastId: Long, episodeId: Long, screenName: String) {
        // With podcastId 12, episodeId 345 and SCREEN_NAME_PLAYER, the parameters are
        // screen_name=Player, podcast_id=12 and episode_id=345.
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_ADD_SAVE,
            mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }

    fun clickRemoveSave(podcastId: Long, episodeId: Long, screenName: String) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_REMOVE_SAVE,
            mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }

    /**
     * Reports under click_saved_show, an event separate from the add and remove save events, with
     * the same three parameters.
     */
    fun clickSaveShow(podcastId: Long, episodeId: Long, screenName: String) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_SAVED_SHOW,
            mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }

    fun clickDownloadEpisode(podcastId: Long, episodeId: Long, screenName: String) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_DOWNLOAD_EPISODE,
            mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }

    fun clickRemoveDownload(podcastId: Long, episodeId: Long, screenName: String) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_REMOVE_DOWNLOAD,
            mapOf(
                SCREEN_NAME to screenName,
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }

    fun clickEpisodePlay(itemsCount: Int, itemsIndex: Int, podcastId: Long, episodeId: Long, screenName: String) {
        // itemsIndex goes under item_index and itemsCount under items_count, both sent without any
        // range check, so index 3 in a list of 10 is reported as item_index=3 and items_count=10.
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_EPISODE_PLAY,
            mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }

    /**
     * Sends the same parameter set as clickEpisodePlay; only the event name differs.
     */
    fun clickEpisodePause(itemsCount: Int, itemsIndex: Int, podcastId: Long, episodeId: Long, screenName: String) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_EPISODE_PAUSE,
            mapOf(
                SCREEN_NAME to screenName,
                ITEMS_COUNT to itemsCount.toString(),
                ITEM_INDEX to itemsIndex.toString(),
                PODCAST_ID to podcastId.toString(),
                EPISODE_ID to episodeId.toString(),
            ),
        )
    }


    companion object {
        /*
         * Events list
         * */
        private const val EVENT_SCREEN_VIEW: String = "screenview"
        private const val EVENT_CLICK_ADD_SAVE: String = "click_add_save"
        private const val EVENT_CLICK_REMOVE_SAVE: String = "click_remove_save"
        private const val EVENT_CLICK_SAVED_SHOW: String = "click_saved_show"
        private const val EVENT_CLICK_DOWNLOAD_EPISODE: String = "click_download_episode"
        private const val EVENT_CLICK_REMOVE_DOWNLOAD: String = "click_remove_download"
        private const val EVENT_CLICK_EPISODE_PLAY: String = "click_episode_play"
        private const val EVENT_CLICK_EPISODE_PAUSE: String = "click_episode_pause"

        /*
        * Properties list
        * */
        private const val SCREEN_NAME: String = "screen_name"
        private const val ITEMS_COUNT: String = "items_count"
        private const val ITEM_INDEX: String = "item_index"
        private const val PODCAST_ID: String = "podcast_id"
        private const val EPISODE_ID: String = "episode_id"

        /**
         * Public screen names for the screenName argument; unlike the event and key names, callers
         * can see these.
         */
        const val SCREEN_NAME_PODCAST_HOME = "Podcast Home"
        const val SCREEN_NAME_QUEUE_HOME = "Queue Home"
        const val SCREEN_NAME_DOWNLOADS_HOME = "Downloads Home"
        const val SCREEN_NAME_PLAYER = "Player"
        const val SCREEN_NAME_EPISODE_HOME = "Episode Home"
    }
}
