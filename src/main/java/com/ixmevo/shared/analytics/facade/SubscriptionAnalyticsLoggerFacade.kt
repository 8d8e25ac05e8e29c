/*
 * Sends analytics events about premium promotion and subscriptions through the composite logger.
 * Home-screen promo banner views are filtered through an in-memory list of banner indexes, so each
 * index is sent only once until clearAnalyticsCache empties the list. The other methods send an
 * event every time they are called. The public screen-name constants can be passed as the
 * screenName argument of the modal methods.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.test.NoTest

@NoTest
class SubscriptionAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

    // Banner indexes already logged; each is logged once until the cache is cleared
    private val loggedPromoBannerIndexesList = mutableListOf<Int>()

    /**
     * For example, the first call with index 3 sends the event and records 3, a second call with 3
     * sends nothing, and index 4 is still sent.
     */
    fun eventHomePremiumPromoBannerView(index: Int) {
        if (loggedPromoBannerIndexesList.contains(index).not()) {
            compositeAnalyticsLogger.logEvent(
                EVENT_PREMIUM_PROMO_VIEW,
                mapOf(
                    PARAM_SCREEN_NAME to SCREEN_NAME_HOME_SCREEN,
                    PARAM_COMPONENT_TYPE to VALUE_COMPONENT_PREMIUM_PROMO,
                    PARAM_COMPONENT_INDEX to index.toString()
                ),
            )
            // The index is added only after logEvent returns, so if logEvent throws, the index is
            // not recorded and the next call with it tries again.
            loggedPromoBannerIndexesList.add(index)
        }
    }

    /**
     * After this call, every banner index is sent again the next time it is viewed.
     */
    fun clearAnalyticsCache() {
        loggedPromoBannerIndexesList.clear()
    }

    /**
     * There is no index and no deduplication here, so each call sends another view event.
     */
    fun eventPodcastPremiumPromoBannerView() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_PREMIUM_PROMO_VIEW,
            params = mapOf(
                PARAM_SCREEN_NAME to SCREEN_NAME_PODCAST_HOME,
                PARAM_COMPONENT_TYPE to VALUE_COMPONENT_PREMIUM_PROMO
            ),
        )
    }

    /**
     * screenName comes from the caller, so it can be any string; view and close use separate event
     * names with the same parameters.
     */
    fun eventPremiumModalView(screenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_VIEW_PREMIUM_MODAL,
            params = mapOf(
                PARAM_SCREEN_NAME to screenName,
                PARAM_COMPONENT_TYPE to VALUE_COMPONENT_PREMIUM_PROMO
            ),
        )
    }

    fun eventPremiumModalClose(screenName: String) {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_PREMIUM_MODAL_CLOSE,
            params = mapOf(
                PARAM_SCREEN_NAME to screenName,
                PARAM_COMPONENT_TYPE to VALUE_COMPONENT_PREMIUM_PROMO
            ),
        )
    }

    fun eventManageSubscriptionClick() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_MANAGE_SUBSCRIPTIONS,
            params = mapOf(PARAM_SCREEN_NAME to SCREEN_NAME_SETTINGS),
        )
    }

    /**
     * The premium flag is always the string "true" and the home screen type is always "Premium";
     * no argument can change them.
     */
    fun eventNewSubscription() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_NEW_SUBSCRIPTION,
            params = mapOf(
                PARAM_IS_USER_PREMIUM to true.toString(),
                PARAM_HOME_SCREEN_TYPE to VALUE_HOME_SCREEN_TYPE_PREMIUM,
            ),
        )
    }

    companion object {
        private const val PARAM_IS_USER_PREMIUM = "isUserPremium"
        private const val PARAM_HOME_SCREEN_TYPE = "home_screen_type"
        private const val PARAM_SCREEN_NAME = "screen_name"
        private const val PARAM_COMPONENT_TYPE = "component_type"
        private const val PARAM_COMPONENT_INDEX = "component_index"
        private const val VALUE_COMPONENT_PREMIUM_PROMO = "PremiumPromo"
        private const val VALUE_HOME_SCREEN_TYPE_PREMIUM = "Premium"
        private const val EVENT_CLICK_MANAGE_SUBSCRIPTIONS = "click_manage_subscriptions"
        private const val EVENT_NEW_SUBSCRIPTION = "new_subscription"
        private const val EVENT_VIEW_PREMIUM_MODAL = "view_premium_modal"
        private const val EVENT_PREMIUM_MODAL_CLOSE = "click_premium_modal_close"
        private const val EVENT_PREMIUM_PROMO_VIEW = "view_premium_promo"

        /**
         * These screen names are public so callers can pass them to eventPremiumModalView and
         * eventPremiumModalClose.
         */
        const val SCREEN_NAME_HOME_SCREEN = "Home Screen"
        const val SCREEN_NAME_FEED_HOME = "Feed Home"
        const val SCREEN_NAME_PODCAST_HOME = "Podcast Home"
        const val SCREEN_NAME_EPISODE_HOME = "Episode Home"
        const val SCREEN_NAME_SETTINGS = "Settings"
    }
}
