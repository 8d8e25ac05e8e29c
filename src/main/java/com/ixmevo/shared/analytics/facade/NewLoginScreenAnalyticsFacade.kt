/*
 * Records login-screen analytics: a screen view and four button clicks. Each is sent through
 * CompositeAnalyticsLogger.logEvent with a one-entry map whose screen_name is always the Login
 * label. Only the event name varies between calls, and no state is kept, so calls may come in any
 * order.
 */
package com.ixmevo.shared.analytics.facade

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger

class NewLoginScreenAnalyticsFacade(
    private val compositeAnalyticsLogger: CompositeAnalyticsLogger
) {
    companion object {
        // Event names
        private const val EVENT_SCREEN_VIEW = "screenview"
        private const val EVENT_CLICK_REGION_SELECTOR = "click_region_selector"
        private const val EVENT_CLICK_LOGIN = "click_login"
        private const val EVENT_CLICK_REGION = "click_region"
        private const val EVENT_CLICK_OTHER_LOGIN_METHODS = "click_other_login_methods"

        private const val SCREEN_NAME = "screen_name"
        /**
         * This label is private, unlike the screen labels in the other facades, so callers cannot
         * tag these events with any other screen.
         */
        private const val SCREEN_NAME_LOGIN = "Login"
    }

    fun screenViewLoginPage() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_SCREEN_VIEW,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LOGIN)
        )
    }

    fun clickRegionSelector() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_REGION_SELECTOR,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LOGIN)
        )
    }

    fun clickLogin() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_LOGIN,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LOGIN)
        )
    }

    fun clickRegion() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_REGION,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LOGIN)
        )
    }

    fun clickOtherLoginMethods() {
        compositeAnalyticsLogger.logEvent(
            eventName = EVENT_CLICK_OTHER_LOGIN_METHODS,
            params = mapOf(SCREEN_NAME to SCREEN_NAME_LOGIN)
        )
    }
}
