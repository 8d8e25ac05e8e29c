/*
 * Logs a premium banner view for the item index fixed at construction each time it is invoked with
 * no arguments.
 */
package com.ixmevo.ui.main.home

/**
 * Non-anonymous version of `{ logAnalyticsPremiumBannerViewEvent(itemIndex) }`.
 */
class PremiumBannerViewEvent(
    private val logAnalyticsPremiumBannerViewEvent: (itemIndex: Int) -> Unit,
    private val itemIndex: Int,
) : () -> Unit {
    override fun invoke() {
        logAnalyticsPremiumBannerViewEvent(itemIndex)
    }
}
