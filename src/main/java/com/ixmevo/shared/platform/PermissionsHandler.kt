/*
 * Requests the notification runtime permission until storage records that the user has answered.
 * initialize registers a permission launcher on the current activity.
 * tryRequestNotificationsRuntimePermission later launches it, but only on API 33 and above, only
 * when the permission is not granted, and only when no earlier answer is stored.
 */
package com.ixmevo.shared.platform

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ixmevo.shared.feature.user.UserSettingsDataStorage

class PermissionsHandler(
    private val currentActivityProvider: CurrentActivityProvider,
    private val context: Context,
    private val userSettingsDataStorage: UserSettingsDataStorage,
) : PlatformPermissionsHandler {
    private var requestLauncher: ActivityResultLauncher<String>? = null

    /**
     * AndroidX requires this registration before the activity is started. If the current activity
     * is not an AppCompatActivity, the launcher stays null and later requests do nothing.
     */
    fun initialize() {
        val activity = currentActivityProvider.getCurrentActivity()

        if (activity is AppCompatActivity) {
            requestLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) {
                // The answer is recorded whatever the result, so a denial also stops further
                // prompts.
                userSettingsDataStorage.notificationPermissionSetByUser()
            }
        }
    }

    override fun tryRequestNotificationsRuntimePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        if (!areNotificationsEnabled() && !isNotificationPermissionSetByUser()) {
            requestLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun areNotificationsEnabled(): Boolean {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    private fun isNotificationPermissionSetByUser(): Boolean {
        return userSettingsDataStorage.isNotificationsPermissionSetByUser()
    }

}
