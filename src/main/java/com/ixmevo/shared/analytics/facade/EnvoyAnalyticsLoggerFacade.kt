/*
 * Builds analytics events for the episode sharing and gift-link flow and forwards each one to the
 * CompositeAnalyticsLogger as an event name plus a map of string parameters. Most methods hold no
 * state: each turns the episode model, podcast fields and screen name into the same base
 * parameters and adds a few event-specific keys. The share-details modal is the one stateful step.
 * viewShareDetailsModel stores its arguments in lastShareEventAnalyticsData, and the later
 * one-argument clickChooseShareMedium reads them back, so the modal must be logged before the
 * medium choice. Share links are reduced to a hash by getShareLinkHash.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest

@NoTest
class EnvoyAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    /**
     * Written only by viewShareDetailsModel and read only by the public clickChooseShareMedium.
     * While it is null, a medium choice is dropped. It is never cleared here, so a later choice
     * reuses the data of the most recent modal.
     */
    private var lastShareEventAnalyticsData: EnvoyAnalyticsData? = null

    /**
     * Snapshot of one share-details modal's arguments, kept so the medium choice can be logged
     * with the same context; shareLinkHash is derived from shareLinkUrl when the snapshot is
     * built.
     */
    data class EnvoyAnalyticsData(
        val episodeUIModel: EpisodeUIModel,
        val podcastId: Long,
        val podcastName: String,
        val screenName: String,
        val shareLinkHash: String,
        val shareLinkUrl: String,
        val shareType: String,
    )

    fun viewGiftButton(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
        giftCounter: Int?
    ) {
        /**
         * Every value is a string: ids go through toString, and a null giftCounter becomes the
         * text "null" rather than dropping the key.
         */
        compositeAnalyticsLogger.logEvent(
            EVENT_VIEW_GIFT_BUTTON,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
                PARAM_GIFT_COUNTER to giftCounter.toString(),
            )
        )
    }

    /**
     * Sends the same parameter set as viewGiftButton and viewExceedQuotaError; only the event name
     * differs.
     */
    fun clickGenerateShareLink(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
        giftCounter: Int?
    ) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_GENERATE_SHARE_LINK,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
                PARAM_GIFT_COUNTER to giftCounter.toString(),
            )
        )
    }

    fun generateShareLink(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
        giftCounter: Int?,
        shareLinkUrl: String
    ) {
        // Adds the link to the base parameters twice, as the full URL and as its hash; for
        // example, "a/b/abc123" is logged with hash "abc123".
        compositeAnalyticsLogger.logEvent(
            EVENT_GENERATE_SHARE_LINK,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
                PARAM_GIFT_COUNTER to giftCounter.toString(),
                PARAM_SHARE_LINK_HASH to getShareLinkHash(shareLinkUrl),
                PARAM_SHARE_LINK_URL to shareLinkUrl,
            )
        )
    }

    fun viewExceedQuotaError(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
        giftCounter: Int?
    ) {
        compositeAnalyticsLogger.logEvent(
            EVENT_VIEW_EXCEEDED_QUOTA_ERROR,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
                PARAM_GIFT_COUNTER to giftCounter.toString(),
            )
        )
    }

    /**
     * Must run before the public clickChooseShareMedium, since it both records the context that
     * call needs and logs the modal view.
     */
    fun viewShareDetailsModel(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
        shareLinkUrl: String,
        shareType: String
    ) {
        // Replaces any earlier modal's data, so only the latest modal is attached to a medium
        // choice.
        lastShareEventAnalyticsData = EnvoyAnalyticsData(
            episodeUIModel = episodeUIModel,
            podcastId = podcastId,
            podcastName = podcastName,
            screenName = screenName,
            shareLinkHash = getShareLinkHash(shareLinkUrl),
            shareLinkUrl = shareLinkUrl,
            shareType = shareType,
        )
        compositeAnalyticsLogger.logEvent(
            EVENT_VIEW_SHARE_DETAILS_MODAL,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
                PARAM_SHARE_LINK_HASH to getShareLinkHash(shareLinkUrl),
                PARAM_SHARE_LINK_URL to shareLinkUrl,
                PARAM_SHARE_TYPE to shareType,
            ),
        )
    }

    /**
     * Logs only the five base parameters, with no link, share type or gift counter.
     */
    fun shareEpisode(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
    ) {
        compositeAnalyticsLogger.logEvent(
            EVENT_SHARE_EPISODE,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
            ),
        )
    }

    fun clickChooseShareMedium(
        shareMedium: String,
    ) {
        // If no modal has been logged yet, the let block is skipped and no event is sent.
        lastShareEventAnalyticsData?.let {
            // The call resolves to the private overload through its seven named arguments, since
            // the public overload takes only shareMedium.
            clickChooseShareMedium(
                episodeUIModel = it.episodeUIModel,
                podcastId = it.podcastId,
                podcastName = it.podcastName,
                screenName = it.screenName,
                shareLinkUrl = it.shareLinkUrl,
                shareType = it.shareType,
                shareMedium = shareMedium,
            )
        }
    }

    /**
     * Sends the fullest parameter set: the modal's parameters plus share_medium. The hash is
     * recomputed from shareLinkUrl rather than taken from the stored snapshot.
     */
    private fun clickChooseShareMedium(
        episodeUIModel: EpisodeUIModel,
        podcastId: Long,
        podcastName: String,
        screenName: String,
        shareLinkUrl: String,
        shareType: String,
        shareMedium: String,
    ) {
        compositeAnalyticsLogger.logEvent(
            EVENT_CLICK_CHOOSE_SHARE_MEDIUM,
            mapOf(
                PARAM_EPISODE_ID to episodeUIModel.id.toString(),
                PARAM_PODCAST_ID to podcastId.toString(),
                PARAM_PODCAST_NAME to podcastName,
                PARAM_EPISODE_NAME to episodeUIModel.title,
                PARAM_SCREEN_NAME to screenName,
                PARAM_SHARE_LINK_HASH to getShareLinkHash(shareLinkUrl),
                PARAM_SHARE_LINK_URL to shareLinkUrl,
                PARAM_SHARE_TYPE to shareType,
                PARAM_SHARE_MEDIUM to shareMedium,
            ),
        )
    }

    @NoTest
    companion object {
        /**
         * The event names are private, so these events can only be sent through this facade's
         * methods.
         */
        private const val EVENT_VIEW_GIFT_BUTTON = "view_gift_button"
        private const val EVENT_CLICK_GENERATE_SHARE_LINK = "click_generate_share_link"
        private const val EVENT_GENERATE_SHARE_LINK = "generate_share_link"
        private const val EVENT_VIEW_EXCEEDED_QUOTA_ERROR = "view_exceeded_quota_error"
        private const val EVENT_SHARE_EPISODE = "share_episode"
        private const val EVENT_VIEW_SHARE_DETAILS_MODAL = "view_share_details_modal"
        private const val EVENT_CLICK_CHOOSE_SHARE_MEDIUM = "click_choose_share_medium"

        /**
         * These are public, unlike the event and parameter names, and fit the screenName argument.
         */
        const val SCREEN_BIG_PLAYER = "Big Player"
        const val SCREEN_EPISODE_HOME = "Episode Home"

        /**
         * These fit the shareType argument.
         */
        const val NORMAL_SHARING = "Normal sharing"
        const val ENVOY_SHARING = "Envoy sharing"

        /**
         * Every event starts from the first five keys, episode_id through screen_name.
         */
        private const val PARAM_EPISODE_ID = "episode_id"
        private const val PARAM_PODCAST_ID = "podcast_id"
        private const val PARAM_PODCAST_NAME = "podcast_name"
        private const val PARAM_EPISODE_NAME = "episode_name"
        private const val PARAM_SCREEN_NAME = "screen_name"
        private const val PARAM_GIFT_COUNTER = "gift_counter"
        private const val PARAM_SHARE_LINK_HASH = "share_link_hash"
        private const val PARAM_SHARE_LINK_URL = "share_link_url"
        private const val PARAM_SHARE_TYPE = "share_type"
        private const val PARAM_SHARE_MEDIUM = "share_medium"

        // The hash is the last path segment of the share link.
        fun getShareLinkHash(url: String): String {
            // split always returns at least one element, so the result is the text after the last
            // slash. "a/b/abc123" gives "abc123", a URL ending in "/" gives an empty string, and a
            // URL with no slash is returned whole.
            return url.split("/").lastOrNull() ?: ""
        }
    }
}
