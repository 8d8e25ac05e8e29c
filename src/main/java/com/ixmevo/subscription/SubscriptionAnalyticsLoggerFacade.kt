/*
 * Gathers subscription analytics calls behind one class that holds a composite logger. It also
 * defines public screen-name labels that callers pass as screenName to the premium modal view and
 * close methods. Private event, parameter and value names are kept alongside them.
 */
package com.ixmevo.subscription

import com.ixmevo.events.CompositeAnalyticsLogger

class SubscriptionAnalyticsLoggerFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {

    fun eventNewSubscription() {}
    fun eventPremiumModalView(screenName: String) {}
    fun eventManageSubscriptionClick() {}
    fun eventPremiumModalClose(screenName: String) {}
    fun eventPodcastPremiumPromoBannerView() {}
    fun eventHomePremiumPromoBannerView() {}

    companion object {

        /**
         * These are public so callers pick one of these fixed labels for screenName instead of
         * passing free text.
         */
        const val SCREEN_NAME_PODCAST_HOME = "Podcast Home"
        const val SCREEN_NAME_EPISODE_HOME = "Episode Home"
        const val SCREEN_NAME_FEED_HOME = "Feed Home"
        const val SCREEN_NAME_HOME_SCREEN = "Home Screen"
        const val SCREEN_NAME_SETTINGS = "Settings"

        /**
         * Event names are snake_case strings and are private, so only code inside this class can
         * refer to them.
         */
        private const val EVENT_NEW_SUBSCRIPTION = "new_subscription"
        private const val EVENT_VIEW_PREMIUM_MODAL = "view_premium_modal"
        private const val EVENT_CLICK_MANAGE_SUBSCRIPTIONS = "click_manage_subscriptions"
        private const val EVENT_PREMIUM_MODAL_CLOSE = "click_premium_modal_close"
        private const val EVENT_PREMIUM_PROMO_VIEW = "view_premium_promo"

        /**
         * Parameter keys and fixed parameter values are visible only inside this class.
         */
        private const val PARAM_SCREEN_NAME = "screen_name"
        private const val PARAM_IS_USER_PREMIUM = "isUserPremium"
        private const val PARAM_COMPONENT_TYPE = "component_type"
        private const val PARAM_HOME_SCREEN_TYPE = "home_screen_type"
        private const val VALUE_HOME_SCREEN_TYPE_PREMIUM = "Premium"
        private const val VALUE_COMPONENT_PREMIUM_PROMO = "PremiumPromo"
    }
}
