/*
 * Backs the login screen by supplying three fixed country choices, sending analytics events, and
 * starting sign-in. Picking a region only updates the app region by country code. loginUser runs
 * in order: it logs the click, updates the app region, stores the country's Oblera region in the
 * auth session, and then launches the Oblera client's auth flow from the given activity.
 */
package com.ixmevo.ui.authentication

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.ixmevo.R
import com.ixmevo.shared.analytics.facade.NewLoginScreenAnalyticsFacade
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession

class LoginViewModel(
    private val userAuthSession: UserAuthSession,
    private val currentAuthFlow: CurrentAuthFlow,
    private val appRegion: AppRegionConfig,
    private val analyticsLogger: NewLoginScreenAnalyticsFacade
) : ViewModel() {

    /**
     * A getter, so each read builds a new list with new ObleraRegions instances, in the order
     * Finland, Norway, Sweden.
     */
    val countries: List<Country>
        get() = listOf(
            Country(
                nameRes = R.string.finland,
                flagRes = R.drawable.flag_finland,
                coverRes = R.drawable.podcast_covers_fi_,
                obleraRegion = ObleraRegions.Finland(),
                countryCode = "FI"
            ),
            Country(
                nameRes = R.string.norway,
                flagRes = R.drawable.flag_norway,
                coverRes = R.drawable.podcast_covers_no_,
                obleraRegion = ObleraRegions.Norway(),
                countryCode = "NO"
            ),
            Country(
                nameRes = R.string.sweden,
                flagRes = R.drawable.flag_sweden,
                coverRes = R.drawable.podcast_covers_se_,
                obleraRegion = ObleraRegions.Sweden(),
                countryCode = "SE"
            )
        )

    /**
     * This changes only the app region. The Oblera region is stored only in loginUser.
     */
    fun updateSelectedRegion(countryCode: String) {
        analyticsLogger.clickRegion()
        appRegion.updateRegion(countryCode)
    }

    fun loginUser(activity: Activity, country: Country) {
        analyticsLogger.clickLogin()
        // Sets the app region from the passed country, so it is correct even when
        // updateSelectedRegion was never called.
        appRegion.updateRegion(country.countryCode)
        // The region is saved to the session before auth is launched on the next line.
        userAuthSession.storeObleraRegion(country.obleraRegion)
        currentAuthFlow.obleraClient.launchAuth(activity, null)
    }

    /**
     * These logging methods only forward to the analytics facade and change no state.
     */
    fun logScreenView() {
        analyticsLogger.screenViewLoginPage()
    }

    fun logClickRegionSelector() {
        analyticsLogger.clickRegionSelector()
    }

    fun logClickOtherLoginMethods() {
        analyticsLogger.clickOtherLoginMethods()
    }
}
