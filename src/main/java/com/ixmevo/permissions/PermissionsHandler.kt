/*
 * Asks for the notification posting permission at run time, but only while it is not granted and
 * the user has not yet answered the prompt. initialize registers a result launcher on the current
 * activity and must run before tryRequestNotificationsRuntimePermission, which does nothing while
 * no launcher exists. Whatever the user picks, the result callback records in settings storage
 * that the user has answered.
 */
package com.ixmevo.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.ui.main.CurrentActivityProvider

class PermissionsHandler(
    private val currentActivityProvider: CurrentActivityProvider,
    private val context: Context,
    private val userSettingsDataStorage: UserSettingsDataStorage
) {

    private var requestLauncher: ActivityResultLauncher<String>? = null

    fun initialize() {
        val activity = currentActivityProvider.currentActivity
        // Only an AppCompatActivity can register for a result here; otherwise requestLauncher
        // stays null.
        if (activity is AppCompatActivity) {
            requestLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) {
                userSettingsDataStorage.notificationPermissionSetByUser()
            }
        }
    }

    fun tryRequestNotificationsRuntimePermission() {
        // Before Android 13 notifications need no runtime permission, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (!areNotificationsEnabled() && !isNotificationPermissionSetByUser()) {
            requestLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun areNotificationsEnabled() = context.checkSelfPermission(
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

    private fun isNotificationPermissionSetByUser() =
        userSettingsDataStorage.isNotificationsPermissionSetByUser()
}
