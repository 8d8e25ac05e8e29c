/*
 * Turns app actions such as playback, downloads, purchases, login, player controls and home-screen
 * interactions into named events with string properties. Every event goes through the private
 * trackEvent to the injected AnalyticsLogger. Home-screen events also add the user id and region
 * from the session and region config, or merge in a map from the default-parameters provider. The
 * nested Helper holds one home component's title, position and analytics id so that views can
 * report taps and impressions without passing that context on each call.
 */
package com.ixmevo.shared.analytics

import androidx.media3.common.PlaybackException
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.feature.authentication.InitialLoginEvents
import com.ixmevo.shared.feature.authentication.LoginEvents
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.authentication.RegistrationEvents
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserInfoSession

class Analytics(
    private val appRegion: AppRegionConfig,
    private val userInfoSession: UserInfoSession,
    private val analyticsLogger: AnalyticsLogger,
    private val defaultParametersProvider: AnalyticsDefaultParametersProvider
) {
    /**
     * The three play keys are shared by the per-screen play events and by playNext and playLast,
     * so each kind of play is reported under one event name.
     */
    private val playEventKey = "play"
    private val playNextEventKey = "playNext"
    private val playLastEventKey = "playLast"
    private val playEvents = listOf(playEventKey, playNextEventKey, playLastEventKey)

    /**
     * These labels report which half, third or quarter of a list a tapped item sits in; half only
     * ever returns First or Second, and third never returns Fourth.
     */
    enum class Part(val value: String) {
        First("1st"), Second("2nd"), Third("3rd"), Fourth("4th")
    }

    /**
     * Fixes one home component's context, namely its title, zero-based index, the total number of
     * components and its analytics id, so its methods only need per-item values.
     */
    data class Helper(
        val analytics: Analytics,
        val componentTitle: String?,
        val componentIndex: Int,
        val componentsCount: Int,
        val analyticsId: String,
    ) {
        /**
         * Reports the component's own index and count as an element tap, with the given type as
         * SectionType.
         */
        fun trackEvent(type: String) =
            analytics.logHomeScreenElementTapped(type, componentIndex, componentsCount)

        /**
         * The component's analyticsId is sent as component_type, and itemIndex and itemCount are
         * passed through unchanged, so the zero-based to one-based shift happens in
         * homeScreenEvent.
         */
        fun trackHomeScreenEvent(
            episodeId: Long? = null,
            podcastId: Long? = null,
            podcastName: String? = null,
            itemIndex: Int?,
            itemCount: Int?
        ) =
            analytics.homeScreenEvent(
                title = componentTitle,
                type = analyticsId,
                componentIndex = componentIndex,
                componentsCount = componentsCount,
                episodeId = episodeId,
                podcastId = podcastId,
                podcastName = podcastName,
                itemIndex = itemIndex,
                itemCount = itemCount,
            )

        /**
         * Unlike trackHomeScreenEvent, this takes componentType from the caller instead of using
         * analyticsId, and forwards to the impression event with its null-filtering.
         */
        fun trackHomeComponentImpression(
            componentType: String,
            itemsCount: Int? = null,
            itemIndex: Int? = null,
            podcastId: Long? = null,
            podcastName: String? = null,
            episodeId: Long? = null,
            episodeName: String? = null,
        ) =
            analytics.homeComponentImpression(
                componentsCount = componentsCount,
                itemsCount = itemsCount,
                itemIndex = itemIndex,
                componentIndex = componentIndex,
                componentType = componentType,
                componentTitle = componentTitle,
                podcastId = podcastId,
                podcastName = podcastName,
                episodeId = episodeId,
                episodeName = episodeName,
            )

        /**
         * A tap on a home component that opens something; reported like the other element taps.
         */
        fun trackHomeComponentTap(componentType: String, itemIndex: Int?) = trackEvent(componentType)

        /**
         * A tap on a banner, reported as a home event of kind "banner" with the banner's title.
         */
        fun trackBanner(componentType: String, bannerTitle: String?, itemIndex: Int?) =
            eventV2(contentId = componentType, contentKind = "banner", contentName = bannerTitle, itemIndex = itemIndex, itemsCount = null)

        fun trackHomeComponentSwipe(
            swipeDepth: Int,
            componentType: String,
            itemsCount: Int? = null,
        ) {
            // No-op: swipes are not reported from here.
        }

        /**
         * Generic home event: analyticsId becomes component_type, and the caller chooses what the
         * content is, by its id, kind and name.
         */
        fun eventV2(
            contentId: String?,
            contentKind: String?,
            contentName: String?,
            itemIndex: Int?,
            itemsCount: Int?
        ) {
            analytics.homeEventV2(
                componentTitle = componentTitle,
                componentType = analyticsId,
                componentIndex = componentIndex,
                componentsCount = componentsCount,
                contentId = contentId,
                contentName = contentName,
                itemIndex = itemIndex,
                itemsCount = itemsCount,
                contentKind = contentKind
            )
        }
    }
    /**
     * Every destination shares one event name, and the screen is told apart by its label.
     */
    fun navigationEvent(destinationLabel: String) {
        trackEvent("destination", mutableMapOf("label" to destinationLabel))
    }

    fun downloadsPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf(
            "episodeId" to episodeId.toString(),
            "screen" to "downloads"
        ))
    }

    fun playlistPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf(
            "episodeId" to episodeId.toString(),
            "screen" to "queue"
        ))
    }

    fun feedPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf(
            "episodeId" to episodeId.toString(),
            "screen" to "feed"
        ))
    }

    fun podcastDetailsPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf(
            "episodeId" to episodeId.toString(),
            "screen" to "podcast details"
        ))
    }

    fun episodeDetailsPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf(
            "episodeId" to episodeId.toString(),
            "screen" to "episode details"
        ))
    }

    /**
     * The same parameter map is attached to the crash log of the error, to the crash log of its
     * cause when there is one, and to the analytics event.
     */
    fun playerErrorEvent(
        error: PlaybackException,
        connectedWithWifi: Boolean,
        connectedWithCellular: Boolean
    ) {
        val commonParams = mutableMapOf(
            "errorCode" to error.errorCode.toString(),
            "errorCodeName" to error.errorCodeName,
            "connectedWithWifi" to connectedWithWifi.toString(),
            "connectedWithCellular" to connectedWithCellular.toString()
        )
        error.logThrowable("playerStatesViewModel", commonParams)
        error.cause?.let { cause -> cause.logThrowable("playerStatesViewModel", commonParams) }

        // Wi-Fi is checked first, so when both flags are true the event is playerErrorWifi; when
        // neither is true it is playerErrorNoConnection.
        val eventName = when {
            connectedWithWifi -> "playerErrorWifi"
            connectedWithCellular -> "playerErrorCellular"
            else -> "playerErrorNoConnection"
        }
        trackEvent(eventName, commonParams)
    }

    fun downloadEvent(episodeId: Long) {
        trackEvent("download", mutableMapOf("episodeId" to episodeId.toString()))
    }

    fun removeDownloadEvent(episodeId: Long) {
        trackEvent("removeDownload", mutableMapOf("episodeId" to episodeId.toString()))
    }

    fun playLast(episodeId: Long) {
        trackEvent(playLastEventKey, mutableMapOf("episodeId" to episodeId.toString()))
    }

    fun playNext(episodeId: Long) {
        trackEvent(playNextEventKey, mutableMapOf("episodeId" to episodeId.toString()))
    }

    /**
     * The SKU is sent as id, while success and the HTTP code are sent as their text, for example
     * "false" and "402".
     */
    fun packagePurchase(sku: String, successful: Boolean, httpCode: Int) {
        trackEvent("purchase", mutableMapOf(
            "id" to sku,
            "success" to successful.toString(),
            "httpCode" to httpCode.toString()
        ))
    }

    fun premiumChoiceFollowAll() {
        trackEvent("premiumChoiceFollowAll", mutableMapOf())
    }

    fun purchaseButtonClicked(id: String?) {
        // A null or whitespace-only id is sent as the empty string, so the property never carries
        // null.
        val idMustBeNotBlank = if (id.isNullOrBlank()) "" else id
        trackEvent("purchaseButtonClicked", mutableMapOf("id" to idMustBeNotBlank))
    }

    /**
     * The event name comes straight from the enum's finalName, and no properties are attached; the
     * same holds for login and registration events below.
     */
    fun initialLoginButtonsClicked(initialLoginEvents: InitialLoginEvents) {
        trackEvent(initialLoginEvents.finalName, mutableMapOf())
    }

    fun onLoginEvent(loginEvent: LoginEvents) {
        trackEvent(loginEvent.finalName, mutableMapOf())
    }

    fun onRegistrationEvent(registrationEvents: RegistrationEvents) {
        trackEvent(registrationEvents.finalName, mutableMapOf())
    }

    fun linkOpened(url: String) {
        trackEvent("urlOpened", mutableMapOf("url" to url))
    }

    /**
     * Single exit point for every event in this class, and the map is handed to the logger as
     * built.
     */
    private fun trackEvent(name: String, properties: Map<String, String?>) {
        analyticsLogger.logEvent(name, properties)
    }

    /**
     * An out-of-range index does not throw: getOrElse sends the text "null" as typeInWords, while
     * type still carries the raw index, for example which = 5 with three options gives type "5",
     * typeInWords "null".
     */
    fun podcastEpisodesSortChanged(which: Int, sortByOptions: Array<String>) {
        val sortingTypeValue = sortByOptions.getOrElse(which) { "null" }
        trackEvent(
            "podcastEpisodesSortingTypeChanged",
            mutableMapOf(
                "type" to which.toString(),
                "typeInWords" to sortingTypeValue
            )
        )
    }

    /**
     * Same lookup as the sort event, so a region index outside the array is reported with the text
     * "null".
     */
    fun obleraRegionPicked(which: Int, regions: Array<String>) {
        val obleraRegionValue = regions.getOrElse(which) { "null" }
        trackEvent(
            "obleraRegionPicked", mutableMapOf(
                "type" to which.toString(),
                "typeInWords" to obleraRegionValue
            )
        )
    }

    fun activityStates(state: String) {
        trackEvent("activityStates", mutableMapOf("state" to state))
    }

    /**
     * The player-screen actions share the event name BigPlayer and are told apart only by their
     * Event property.
     */
    fun stopTimer() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Timer stopped"))
    }

    fun whenEpisodeEnds() {
        trackEvent(
            "BigPlayer", mutableMapOf(
                "Event" to "Timer started",
                "Timer" to "End of episode"
            )
        )
    }

    fun timerMinutes(min: String) {
        trackEvent(
            "BigPlayer", mutableMapOf(
                "Event" to "Timer started",
                "Timer" to "$min minutes"
            )
        )
    }

    /**
     * The speed string gets an x suffix, so "1.5" is sent as "1.5x".
     */
    fun playbackSpeed(speed: String) {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Playback speed set", "PlaybackSpeed" to "$speed" + "x"))
    }

    fun chromecast() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Chromecast option clicked."))
    }

    fun progressScrubbed() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Player progress updated", "Jump" to "Scrubbed"))
    }

    fun goToEpisodeFromPlayer(podcastId: String) {
        trackEvent(
            "BigPlayer", mutableMapOf(
                "Event" to "Go to podcast",
                "PodcastId" to podcastId
            )
        )
    }

    fun goToQueue() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Queue opened"))
    }

    fun removeFromQueue() {
        trackEvent("Queue", mutableMapOf("Event" to "Removed single episode"))
    }

    fun homeScreenPullToRefresh() {
        trackEvent("HomeScreen", mutableMapOf("Event" to "Pull-to-refresh triggered."))
    }

    /**
     * Here the event name is the caller's analyticsId, so these component actions are grouped by
     * component rather than under one fixed name.
     */
    fun tappedTheDots(analyticsId: String) {
        trackEvent(analyticsId, mutableMapOf("Event" to "Tapped on the \'dots\' page indicator"))
    }

    fun playPausedClicked(analyticsId: String) {
        trackEvent(analyticsId, mutableMapOf("Event" to "Play/pause button clicked"))
    }

    fun addBookmarkClicked(analyticsId: String) {
        trackEvent(analyticsId, mutableMapOf("Event" to "Add bookmark button clicked"))
    }

    fun removeBookmarkClicked(analyticsId: String) {
        trackEvent(analyticsId, mutableMapOf("Event" to "Remove bookmark button clicked"))
    }

    /**
     * Index is the zero-based position passed in, and Half, Third and Quarter are worked out from
     * index / count; for example index 5 of 8 gives 0.625, reported as 2nd half, 2nd third and 3rd
     * quarter.
     */
    fun logCarouselItemTapped(
        carouselType: String,
        index: Int,
        count: Int
    ) {
        trackEvent(
            name = "HomeScreenCarouselItemTapped",
            properties = mutableMapOf(
                "Index" to "$index",
                "TotalCount" to "$count",
                "Half" to half(index, count).value,
                "Third" to third(index, count).value,
                "Quarter" to quarter(index, count).value,
                "CarouselType" to carouselType
            )
        )
    }

    /**
     * Same bucketing as logCarouselItemTapped, but with SectionType in place of CarouselType;
     * Helper.trackEvent calls it with the component's index and count.
     */
    fun logHomeScreenElementTapped(
        sectionType: String,
        index: Int,
        count: Int
    ) {
        trackEvent(
            name = "HomeScreenElementTapped",
            properties = mutableMapOf(
                "Index" to "$index",
                "TotalCount" to "$count",
                "Half" to half(index, count).value,
                "Third" to third(index, count).value,
                "Quarter" to quarter(index, count).value,
                "SectionType" to sectionType
            )
        )
    }

    /**
     * Reads the user id and region at call time. Missing ids, title and user id are sent as empty
     * strings so most keys are always present, and the region code is lowercased.
     */
    fun homeScreenEvent(
        title: String?,
        type: String,
        componentIndex: Int,
        componentsCount: Int,
        episodeId: Long?,
        podcastId: Long?,
        itemIndex: Int?,
        itemCount: Int?,
        podcastName: String?,
    ) {
        val userId = userInfoSession.getUserId()

        val appRegionCode = appRegion.getAppRegionCode()
        trackEvent(
            "home_screen_event",
            mutableMapOf(
                "title_of_component" to (title ?: ""),
                "component_type" to type,
                "component_index" to (componentIndex + 1).toString(),
                "components_count" to componentsCount.toString(),
                "user_id" to (userId ?: ""),
                "platform" to "android",
                "region" to appRegionCode.lowercase(),
                "episode_id" to (episodeId?.toString() ?: ""),
                "podcast_id" to (podcastId?.toString() ?: ""),
                "podcast_name" to "$podcastName",
                "item_index" to (itemIndex?.let { (it + 1).toString() } ?: ""),
                "items_count" to (itemCount?.toString() ?: ""),
            )
        )
    }

    /**
     * Builds its own parameters and then adds the provider's defaults; it does not use the session
     * or region directly.
     */
    fun homeComponentImpression(
        itemsCount: Int?,
        itemIndex: Int?,
        componentIndex: Int,
        componentsCount: Int,
        componentType: String,
        componentTitle: String?,
        podcastId: Long? = null,
        podcastName: String? = null,
        episodeId: Long? = null,
        episodeName: String? = null,
    ) {
        val defaultParameters = defaultParametersProvider.get()
        // Nullable ids and names are turned into text by templates, so null becomes the text
        // "null", and the filter below drops those entries. A null title is not templated, so it
        // stays as a null value, and any name that is literally "null" is dropped as well.
        val eventParameters = mapOf(
            "title_of_component" to componentTitle,
            "component_type" to componentType,
            "component_index" to (componentIndex + 1).toString(),
            "components_count" to "$componentsCount",
            "episode_id" to "$episodeId",
            "podcast_id" to "$podcastId",
            "podcast_name" to "$podcastName",
            "episode_name" to "$episodeName",
            "item_index" to (itemIndex?.let { (it + 1).toString() } ?: ""),
            "items_count" to (itemsCount?.toString() ?: ""),
            "screen_name" to "Home Screen",
        ).filter { it.value != "null" }

        // With map plus, a key found in both maps takes the event's value, so event parameters
        // override defaults of the same name.
        trackEvent("home_screen_impression", defaultParameters + eventParameters)
    }

    /**
     * This map is not filtered, so a null title is passed on as a null value and a missing items
     * count as an empty string.
     */
    fun homeComponentSwipe(
        swipeDepth: Int,
        itemsCount: Int?,
        componentIndex: Int,
        componentsCount: Int,
        componentType: String,
        componentTitle: String?,
    ) {
        val defaultParameters = defaultParametersProvider.get()
        val eventParameters = mapOf(
            "title_of_component" to componentTitle,
            "component_type" to componentType,
            "component_index" to (componentIndex + 1).toString(),
            "components_count" to "$componentsCount",
            "items_count" to (itemsCount?.toString() ?: ""),
            "screen_name" to "Home Screen",
            "swipe_depth" to "$swipeDepth",
        )

        trackEvent("swipe_home_screen", defaultParameters + eventParameters)
    }

    /**
     * The content values are nullable and not templated, so the filter only removes values that
     * are literally the text "null"; real nulls stay in the map.
     */
    fun homeEventV2(
        componentTitle: String?,
        componentType: String,
        componentIndex: Int,
        componentsCount: Int,
        contentId: String?,
        contentName: String?,
        itemIndex: Int?,
        itemsCount: Int?,
        contentKind: String?
    ) {
        val defaultParameters = defaultParametersProvider.get()

        val eventParameters = mapOf(
            "items_count" to (itemsCount?.toString() ?: ""),
            "item_index" to (itemIndex?.let { (it + 1).toString() } ?: ""),
            "component_index" to (componentIndex + 1).toString(),
            "components_count" to componentsCount.toString(),
            "component_type" to componentType,
            "component_title" to componentTitle,
            "content_kind" to contentKind,
            "content_id" to contentId,
            "content_name" to contentName
        ).filter { it.value != "null" }

        trackEvent("home_screen_event", defaultParameters + eventParameters)
    }

    /**
     * count is converted to Float, so the division is not integer division; index 2 of 4 gives
     * 0.5, which still counts as the first half because the test is inclusive.
     */
    private fun half(index: Int, count: Int): Part {
        val percentage = (index / count.toFloat())
        return when {
            percentage <= 0.50f -> Part.First
            else -> Part.Second
        }
    }

    /**
     * The boundaries are inclusive. Index 1 of 3 gives about 0.333, and since that equals the 1/3
     * bound in floats, it counts as the first third.
     */
    private fun third(index: Int, count: Int): Part {
        val percentage = (index / count.toFloat())
        return when {
            percentage <= (1.0f / 3.0f) -> Part.First
            percentage <= (2.0f / 3.0f) -> Part.Second
            else -> Part.Third
        }
    }

    /**
     * Index 7 of 8 gives 0.875, so the item is reported in the 4th quarter. With count 0 the
     * quotient is NaN or infinity, every comparison fails and the last part is returned.
     */
    private fun quarter(index: Int, count: Int): Part {
        val percentage = (index / count.toFloat())
        return when {
            percentage <= 0.25f -> Part.First
            percentage <= 0.50f -> Part.Second
            percentage <= 0.75f -> Part.Third
            else -> Part.Fourth
        }
    }

    fun playedFromEpisodeHome() {
        trackEvent("EpisodeDetailsPopUpVC", mutableMapOf("Event" to "Play/pause button clicked"))
    }

    /**
     * The region is reported by its clientId, and loginType is fixed at V3 for this callback.
     */
    fun obleraLogoutCallback(obleraRegion: ObleraRegions) {
        trackEvent(
            "logoutObleraCallback",
            mutableMapOf(
                "loginType" to "V3",
                "Region" to obleraRegion.clientId
            )
        )
    }

    /**
     * The login flow version is sent by its enum constant name.
     */
    fun logoutClicked(loginFlowVersion: LoginFlow.Versions) {
        trackEvent("logout", mutableMapOf("loginType" to loginFlowVersion.name))
    }

    /**
     * The whole exception text from toString is sent as cause, not just its error code.
     */
    fun exoPlayerError(exception: PlaybackException) {
        trackEvent("exoPlayerError", mutableMapOf("cause" to exception.toString()))
    }

    /**
     * playMode is passed through unchanged alongside the episode id.
     */
    fun playerUpdateEvent(episodeId: Long, playMode: String) {
        trackEvent(
            "playerSource",
            mutableMapOf(
                "episodeId" to episodeId.toString(),
                "playMode" to playMode
            )
        )
    }
}
