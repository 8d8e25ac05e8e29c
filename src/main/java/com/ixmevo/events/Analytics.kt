/*
 * Turns app interaction events into named Firebase Analytics events, each with a bundle of string
 * parameters. Every public method builds a name and a string map and passes them to the private
 * trackEvent. trackEvent also notifies AdjustAnalytics when the name is one of the three play
 * keys. Home-screen tap events place an item's index into halves, thirds and quarters of the item
 * count. The nested Helper holds a component's title, index and count, so callers supply only the
 * component type and item details. homeScreenEvent is the only method that runs on an IO
 * coroutine, and it reads the user id there.
 */
package com.ixmevo.events

import androidx.core.os.bundleOf
import androidx.media3.common.PlaybackException
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixmevo.authentication.LoginFlow
import com.ixmevo.authentication.ObleraRegions
import com.ixmevo.events.Analytics.Part.First
import com.ixmevo.events.Analytics.Part.Fourth
import com.ixmevo.events.Analytics.Part.Second
import com.ixmevo.events.Analytics.Part.Third
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.ui.authentication.InitialLoginEvents
import com.ixmevo.ui.authentication.LoginEvents
import com.ixmevo.ui.authentication.RegistrationEvents
import com.ixmevo.user.GetUserId
import com.ixmevo.utils.logThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * adjustAnalytics receives play notifications, while getUserId and appRegion are read only by
 * homeScreenEvent.
 */
class Analytics(
    private val adjustAnalytics: AdjustAnalytics,
    private val getUserId: GetUserId,
    private val appRegion: AppRegionConfig,
) {
    /**
     * Used only by homeScreenEvent and never cancelled here, so each launched log runs apart from
     * the caller's lifecycle.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val playEventKey = "play"
    private val playNextEventKey = "playNext"
    private val playLastEventKey = "playLast"
    /**
     * Names that also trigger AdjustAnalytics.trackPlay in trackEvent. The first play, playNext or
     * playLast event of any kind therefore sends the one-time Adjust event.
     */
    private val playEvents = listOf(playEventKey, playNextEventKey, playLastEventKey)

    fun navigationEvent(destinationLabel: String) {
        trackEvent("destination", mutableMapOf("label" to destinationLabel))
    }

    /**
     * The five screen-specific play events share the name "play" and differ only in the screen
     * parameter.
     */
    fun downloadsPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf("episodeId" to episodeId.toString(), "screen" to "downloads"))
    }

    fun playlistPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf("episodeId" to episodeId.toString(), "screen" to "queue"))
    }

    fun feedPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf("episodeId" to episodeId.toString(), "screen" to "feed"))
    }

    fun podcastDetailsPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf("episodeId" to episodeId.toString(), "screen" to "podcast details"))
    }

    fun episodeDetailsPlayEvent(episodeId: Long) {
        trackEvent(playEventKey, mutableMapOf("episodeId" to episodeId.toString(), "screen" to "episode details"))
    }

    fun playerErrorEvent(error: PlaybackException, connectedWithWifi: Boolean, connectedWithCellular: Boolean) {
        val items = mutableMapOf(
            "errorCode" to error.errorCode.toString(),
            "errorCodeName" to error.errorCodeName,
            "connectedWithWifi" to connectedWithWifi.toString(),
            "connectedWithCellular" to connectedWithCellular.toString()
        )
        // Logs the exception and then its cause, if there is one, with the same items map, so the
        // error logs and the analytics event carry identical parameters.
        error.logThrowable("playerStatesViewModel", items)
        error.cause?.logThrowable("playerStatesViewModel", items)

        // Wi-Fi takes priority over cellular. With both flags true the event is playerErrorWifi,
        // and with both false it is playerErrorNoConnection.
        val event = when {
            connectedWithWifi -> "playerErrorWifi"
            connectedWithCellular -> "playerErrorCellular"
            else -> "playerErrorNoConnection"
        }
        trackEvent(event, items)
    }

    fun downloadEvent(episodeId: Long) {
        trackEvent("download", mutableMapOf("episodeId" to episodeId.toString()))
    }

    fun removeDownloadEvent(episodeId: Long) {
        trackEvent("removeDownload", mutableMapOf("episodeId" to episodeId.toString()))
    }

    /**
     * Uses playLastEventKey, so this counts as a play for Adjust; playNext below does the same.
     */
    fun playLast(episodeId: Long) {
        trackEvent(playLastEventKey, mutableMapOf("episodeId" to episodeId.toString()))
    }

    fun playNext(episodeId: Long) {
        trackEvent(playNextEventKey, mutableMapOf("episodeId" to episodeId.toString()))
    }

    fun packagePurchase(sku: String, successful: Boolean, httpCode: Int) {
        trackEvent("purchase",
            mutableMapOf(
                "id" to sku,
                "success" to successful.toString(),
                "httpCode" to httpCode.toString()
            )
        )
    }

    fun premiumChoiceFollowAll() {
        trackEvent("premiumChoiceFollowAll", mutableMapOf())
    }

    /**
     * A null or blank id is sent as an empty string, so the "id" key is always present. For
     * example, "  " becomes "".
     */
    fun purchaseButtonClicked(id: String?) {
        trackEvent("purchaseButtonClicked",
            mutableMapOf(
                "id" to (if (id.isNullOrBlank()) "" else id)
            )
        )
    }

    /**
     * The event name comes from the event object's getFinalName, and no parameters are added; the
     * login and registration methods below work the same way.
     */
    fun initialLoginButtonsClicked(initialLoginEvents: InitialLoginEvents) {
        trackEvent(initialLoginEvents.getFinalName(), mutableMapOf())
    }

    fun onLoginEvent(loginEvent: LoginEvents) {
        trackEvent(loginEvent.getFinalName(), mutableMapOf())
    }

    fun onRegistrationEvent(registrationEvents: RegistrationEvents) {
        trackEvent(registrationEvents.getFinalName(), mutableMapOf())
    }

    fun linkOpened(url: String) {
        trackEvent("urlOpened", mutableMapOf("url" to url))
    }

    /**
     * Adjust is notified before the Firebase call. Each map entry becomes a string extra under the
     * same key, and an empty map gives an empty bundle.
     */
    private fun trackEvent(name: String, properties: Map<String, String>) {
        if (playEvents.contains(name)) adjustAnalytics.trackPlay()
        val bundle = bundleOf()
        properties.keys.forEach { key ->
            bundle.putString(key, properties[key])
        }
        Firebase.analytics.logEvent(name, bundle)
    }

    fun podcastEpisodesSortChanged(which: Int, sortByOptions: Array<String>) {
        // An index outside the options, such as 5 with three options, is logged as the literal
        // text "null" rather than failing.
        val typeInWords = sortByOptions.getOrNull(which) ?: "null"
        trackEvent("podcastEpisodesSortingTypeChanged",
            mutableMapOf("type" to which.toString(),
                "typeInWords" to typeInWords)
        )
    }

    /**
     * The raw index goes in "type" and the looked-up label goes in "typeInWords", with the same
     * "null" fallback.
     */
    fun obleraRegionPicked(which: Int, regions: Array<String>) {
        val typeInWords = regions.getOrNull(which) ?: "null"
        trackEvent("obleraRegionPicked",
            mutableMapOf("type" to which.toString(),
                "typeInWords" to typeInWords)
        )
    }

    fun activityStates(state: String) {
        trackEvent("activityStates",
            mutableMapOf(
                "state" to state
            )
        )
    }

    /**
     * All BigPlayer events share one name and differ by the Event parameter, plus extra keys such
     * as Timer or PlaybackSpeed.
     */
    fun stopTimer() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Timer stopped"))
    }

    fun whenEpisodeEnds() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Timer started", "Timer" to "End of episode"))
    }

    fun timerMinutes(min: String) {
        // The minutes are embedded as text, so "15" is logged as "15 minutes".
        trackEvent("BigPlayer", mutableMapOf("Event" to "Timer started", "Timer" to "$min minutes"))
    }

    fun playbackSpeed(speed: String) {
        // The speed gets an "x" suffix, so "1.5" becomes "1.5x".
        trackEvent("BigPlayer", mutableMapOf("Event" to "Playback speed set", "PlaybackSpeed" to "${speed}x"))
    }

    fun chromecast() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Chromecast option clicked."))
    }

    fun progressScrubbed() {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Player progress updated", "Jump" to "Scrubbed"))
    }

    fun goToEpisodeFromPlayer(podcastId: String) {
        trackEvent("BigPlayer", mutableMapOf("Event" to "Go to podcast", "PodcastId" to podcastId))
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

    fun tappedTheDots() {
        trackEvent("HeroCarousel", mutableMapOf("Event" to "Tapped on the 'dots' page indicator"))
    }

    fun playPausedClicked() {
        trackEvent("HeroCarousel", mutableMapOf("Event" to "Play/pause button clicked"))
    }

    fun addBookmarkClicked() {
        trackEvent("HeroCarousel", mutableMapOf("Event" to "Add bookmark button clicked"))
    }

    fun removeBookmarkClicked() {
        trackEvent("HeroCarousel", mutableMapOf("Event" to "Remove bookmark button clicked"))
    }

    /**
     * Index and count are sent unchanged, together with position buckets. For example, index 3 and
     * count 8 give a factor of 0.375, so Half is 1st, Third is 2nd and Quarter is 2nd.
     */
    fun logCarouselItemTapped(carouselType: String, index: Int, count: Int) {
        trackEvent(
            "HomeScreenCarouselItemTapped",
            mutableMapOf(
                "Index" to index.toString(),
                "TotalCount" to count.toString(),
                "Half" to half(index, count).value,
                "Third" to third(index, count).value,
                "Quarter" to quarter(index, count).value,
                "CarouselType" to carouselType
            )
        )
    }

    /**
     * Uses the same layout as the carousel event; only the event name and the SectionType key
     * differ.
     */
    fun logHomeScreenElementTapped(sectionType: String, index: Int, count: Int) {
        trackEvent(
            "HomeScreenElementTapped",
            mutableMapOf(
                "Index" to index.toString(),
                "TotalCount" to count.toString(),
                "Half" to half(index, count).value,
                "Third" to third(index, count).value,
                "Quarter" to quarter(index, count).value,
                "SectionType" to sectionType
            )
        )
    }

    /**
     * Returns before anything is logged, so this event may reach Firebase after events that
     * callers send later. Null optional values become empty strings, so every key is present.
     * Positions are shifted by one: index 0 is sent as "1" and itemIndex 2 as "3", while counts
     * are sent unchanged.
     */
    fun homeScreenEvent(
        title: String?,
        type: String,
        index: Int,
        count: Int,
        episodeId: Long?,
        podcastId: Long?,
        itemIndex: Int?,
        itemCount: Int?
    ) {
        coroutineScope.launch {
            trackEvent(
                "home_screen_event",
                mutableMapOf(
                    "title_of_component" to (title ?: ""),
                    "component_type" to type,
                    "component_index" to (index + 1).toString(),
                    "components_count" to count.toString(),
                    "user_id" to (getUserId.getUserId() ?: ""),
                    "platform" to "android",
                    "region" to appRegion.getAppRegionCode().lowercase(),
                    "episode_id" to (episodeId?.toString() ?: ""),
                    "podcast_id" to (podcastId?.toString() ?: ""),
                    "item_index" to (itemIndex?.let { it + 1 }?.toString() ?: ""),
                    "items_count" to (itemCount?.toString() ?: "")
                )
            )
        }
    }

    /**
     * factor is the index as a fraction of the count, and the bound is inclusive, so index 4 of 8
     * (0.5) stays First. A count of 0 makes factor NaN or infinite, so every comparison fails and
     * the result is Second.
     */
    private fun half(index: Int, count: Int): Part {
        val factor = index.toFloat() / count
        return if (factor <= .5) First else Second
    }

    /**
     * Both bounds are Float divisions, so index 3 of 9 equals 1f/3 exactly and yields First, while
     * index 4 of 9 yields Second.
     */
    private fun third(index: Int, count: Int): Part {
        val factor = index.toFloat() / count
        return when {
            factor <= 1.toFloat() / 3 -> First
            factor <= 2.toFloat() / 3 -> Second
            else -> Third
        }
    }

    /**
     * The Float factor is compared against exact Double bounds. Index 6 of 8 (0.75) gives Third,
     * and index 7 of 8 gives Fourth.
     */
    private fun quarter(index: Int, count: Int): Part {
        val factor = index.toFloat() / count
        return when {
            factor <= .25 -> First
            factor <= .50 -> Second
            factor <= .75 -> Third
            else -> Fourth
        }
    }

    fun playedFromEpisodeHome() {
        trackEvent("EpisodeDetailsPopUpVC", mutableMapOf("Event" to "Play/pause button clicked"))
    }

    /**
     * Identifies the region by its clientId, whereas logoutClicked below sends the enum name as
     * loginType.
     */
    fun obleraLogoutCallback(obleraRegion: ObleraRegions) {
        trackEvent("logoutObleraCallback", mutableMapOf("loginType" to "V3", "Region" to obleraRegion.clientId))
    }

    fun logoutClicked(loginFlowVersion: LoginFlow.Versions) {
        trackEvent("logout", mutableMapOf("loginType" to loginFlowVersion.name))
    }

    fun exoPlayerError(exception: PlaybackException) {
        // Sends the exception's toString, which is its class name plus message, rather than the
        // error code fields used by playerErrorEvent.
        trackEvent("exoPlayerError", mutableMapOf("cause" to exception.toString()))
    }

    fun playerUpdateEvent(episodeId: Long, playMode: String) {
       trackEvent("playerSource", mutableMapOf("episodeId" to episodeId.toString(), "playMode" to playMode))
    }

    /**
     * value is the label written into the Half, Third and Quarter parameters. half returns only
     * First or Second, and third returns up to Third.
     */
    enum class Part(val value: String) {
        First("1st"), Second("2nd"), Third("3rd"), Fourth("4th"),
    }

    /**
     * Binds one home-screen component's title, position and total so its child views can report
     * taps without passing them again.
     */
    data class Helper(
        val analytics: Analytics,
        val title: String?,
        val index: Int,
        val count: Int
    ) {
        /**
         * Sends HomeScreenElementTapped with the stored index and count; the title is not used
         * here.
         */
        fun trackEvent(type: String) {
            analytics.logHomeScreenElementTapped(type, index, count)
        }

        /**
         * Forwards to the asynchronous homeScreenEvent. Omitted item fields default to null and
         * are logged as empty strings.
         */
        fun trackHomeScreenEvent(
            type: String,
            episodeId: Long? = null,
            podcastId: Long? = null,
            itemIndex: Int? = null,
            itemCount: Int? = null,
        ) {
            analytics.homeScreenEvent(
                title,
                type,
                index,
                count,
                episodeId,
                podcastId,
                itemIndex,
                itemCount
            )
        }
    }
}
