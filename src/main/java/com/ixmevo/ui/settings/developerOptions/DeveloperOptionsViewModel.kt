/*
 * Backs a developer options screen whose actions each call one injected collaborator and most
 * confirm with a short toast. The actions clear stored state (battery-restriction flags, user
 * settings, app version, Sourcepoint consent data), flip the staging API and a migration flag,
 * read or clear logged debug analytics events, and open the What's New overlay. Deletions on
 * suspending storage run in viewModelScope. Their toasts are shown right after the launch and may
 * appear before the deletion has finished.
 */
package com.ixmevo.ui.settings.developerOptions

import com.ixmevo.ui.whatsNew.WhatsNewScreenHandler
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.DebugAnalyticsLogger
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage
import com.ixmevo.shared.navigation.ActivityDestination
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.showShortToast
import com.ixmevo.ui.whatsNew.WhatsNewOverlayActivity
import com.sourcepoint.cmplibrary.util.SpUtils
import kotlinx.coroutines.launch

@NoTest
class DeveloperOptionsViewModel(
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val appVersionStorage: AppVersionStorage,
    private val environment: Environment,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    private val debugAnalyticsLogger: DebugAnalyticsLogger,
    private val context: Context,
    private val localStorage: LocalStorage,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * Both battery-restriction keys are removed so the restriction prompt state is reset as a
     * whole, not just one flag.
     */
    fun clearBatteryRestrictionsPreferences() {
        viewModelScope.launch {
            localStorage.deleteValue("dismissed_battery_restriction")
            localStorage.deleteValue("do_not_show_battery_restriction_again")
        }
        context.showShortToast("Battery Restriction preferences cleared")
    }

    fun clearUserSettings() {
        viewModelScope.launch {
            userSettingsDataStorage.clear()
        }
        context.showShortToast("User preferences cleared")
    }

    fun clearAppVersion() {
        // Runs synchronously, unlike the two coroutine-based clears above, so the state is already
        // cleared when the toast shows.
        appVersionStorage.clear()
        context.showShortToast("App version cleared")
    }

    fun clearSourcePointData() {
        SpUtils.clearAllData(context)
        context.showShortToast("Sourcepoint data cleared")
    }

    /**
     * The environment is switched before the refresh event is emitted, so anything reacting to the
     * event already sees the new API setting.
     */
    fun setStagingApi(checked: Boolean) {
        environment.setStagingApi(checked)
        globalContentRefreshEvent.emit()
        context.showShortToast("Staging API set to ${if (checked) "ON" else "OFF"}")
    }

    fun isStagingApi(): Boolean = environment.isStagingApi
    /**
     * Reads false when the key has never been stored.
     */
    fun isMigrationHard(): Boolean = localStorage.getValue("migrationIsHard", false)
    fun setMigrationIsHard(checked: Boolean) {
        localStorage.storeValue("migrationIsHard", checked)
    }

    /**
     * Passes the logger's iterator straight through; an Iterator is single-pass, so redrawing the
     * list needs a new call.
     */
    fun getAnalyticsList(): Iterator<Pair<String, Map<String, String>>> {
        return debugAnalyticsLogger.getEventsDescending()
    }

    fun clearAnalyticsList() {
        debugAnalyticsLogger.clear()
    }

    /**
     * The overlay receives the Regular feature id under the "whats_new_feature" extra.
     */
    fun navigateToWhatsNew() {
        navigator.openActivity(
            ActivityDestination(
                WhatsNewOverlayActivity::class.java,
                mapOf("whats_new_feature" to WhatsNewScreenHandler.Feature.Regular.id)
            )
        )
    }
}
