/*
 * Registers this device's push token with the backend and reports device identifiers alongside it.
 * listenForTokenChanges fetches the Firebase token and hands it to register. register runs off the
 * main thread, gets a registration ID from local storage or the backend, caches the ID and token,
 * and registers a push tag, retrying once with a fresh ID on a 410 reply. updateUserAttributes
 * sends advertising, Android and Adjust identifiers plus the notification-enabled state in its own
 * coroutine, and all these coroutines share one supervisor job.
 */
package com.ixmevo.shared.feature.notifications

import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.DeviceInfo
import com.ixmevo.shared.data.models.UserAttributes
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class PushNotificationsClient(
    private val context: Context,
    private val localStorage: LocalStorage,
    private val dispatchersProvider: DispatchersProvider,
    private val ixmevoService: IxmevoService,
    private val userSettingsDataStorage: UserSettingsDataStorage,
) {
    /**
     * Launched coroutines become children of this SupervisorJob rather than of GlobalScope, so one
     * failing does not cancel the others; the handler logs any exception that escapes them.
     */
    private val coroutineContext =
        SupervisorJob() + CoroutineExceptionHandler { _, exception ->
            exception.logThrowable("CoroutineContext")
        }

    fun listenForTokenChanges() {
        // Only the success result is handled; each call reads the token once and starts one
        // registration.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { register(it) }
    }

    /**
     * Returns at once while the work runs on the IO dispatcher; nothing orders concurrent calls,
     * so each runs its own independent attempt.
     */
    fun register(handle: String) {
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(coroutineContext) {
            withContext(dispatchersProvider.io) {
                supervisorScope {
                    // Every throw below only ends this attempt early. The catch logs them all,
                    // so nothing is retried until register is called again.
                    try {
                        // Get registration ID from cache or registration ID endpoint
                        var id: String? = localStorage.getValue(PUSH_ID_KEY, "")

                        if (id.isNullOrBlank()) {
                            // A null response or a null body both leave id null, which the next
                            // check turns into a failed attempt.
                            id = ixmevoService.getRegistrationId(handle)?.body()
                        }
                        @Suppress("MagicNumber")
                        if (id == null) {
                            throw IllegalStateException("Failed to get registration id from local storage or from backend!")
                        }

                        // Store the ID locally and update the user attributes remotely
                        localStorage.storeValue(PUSH_ID_KEY, id)
                        localStorage.storeValue(PUSH_HANDLE_KEY, handle)

                        var deviceInfo = DeviceInfo(handle = handle, tags = listOf(), id = id)

                        // Does not wait: the attribute update is launched separately and runs
                        // alongside the push-tag registration below, carrying the current ID even
                        // if that ID later gets a 410.
                        updateUserAttributes(deviceInfo)

                        // Register the push tag with the backend
                        val registerResponse = ixmevoService.registerPushTag(deviceInfo)

                        @Suppress("MagicNumber")
                        if (registerResponse?.code() == 410) {
                            // We got a 410 response, which means that the registration ID has expired
                            // Delete the registration ID from local storage and request a new one

                            localStorage.deleteValue(PUSH_ID_KEY)
                            // Both keys stay cleared if the retry fails, so a later call fetches a
                            // fresh ID. Only one retry is made.
                            localStorage.deleteValue(PUSH_HANDLE_KEY)

                            val newId: String? = ixmevoService.getRegistrationId(handle)?.body()
                            if (newId == null) {
                                throw IllegalStateException("Failed to get new registration id after 410")
                            }

                            // The token stays the same; only the ID is swapped for the retry.
                            deviceInfo = deviceInfo.copy(id = newId)

                            val retryRegisterResponse = ixmevoService.registerPushTag(deviceInfo)
                            // Anything but 200, including a null response, counts as failure here.
                            if (retryRegisterResponse?.code() != 200) {
                                throw IllegalStateException("Failed registering push tag after getting 410 and a new registration id")
                            }

                            // Cached again only after the retry succeeds, and the attributes are
                            // then resent with the new ID.
                            localStorage.storeValue(PUSH_ID_KEY, newId)
                            localStorage.storeValue(PUSH_HANDLE_KEY, handle)
                            updateUserAttributes(deviceInfo)
                        } else if (registerResponse?.code() != 200) {
                            throw IllegalStateException("Failed registering push tag, response code ${registerResponse?.code()}")
                        }
                    } catch (e: Exception) {
                        // Registration failures are logged
                        e.logThrowable("PushNotificationsClient")
                    }
                }
            }
        }
    }

    /**
     * Resends attributes from the cached token and ID without calling the registration endpoints;
     * if nothing is cached, getValue's defaults are sent.
     */
    suspend fun updateUserAttributesWithLocalStorage() {
        val handle = localStorage.getValue(PUSH_HANDLE_KEY, "")
        val id = localStorage.getValue(PUSH_ID_KEY, "")
        updateUserAttributes(DeviceInfo(handle = handle, tags = listOf(), id = id))
    }

    @Suppress("MagicNumber")
    @OptIn(DelicateCoroutinesApi::class)
    private suspend fun updateUserAttributes(deviceInfo: DeviceInfo) {
        // No dispatcher is given, so this runs on Dispatchers.Default, not the caller's IO
        // context, and the suspend caller returns without waiting for it.
        GlobalScope.launch(coroutineContext) {
            try {
                // This lookup blocks and must run off the main thread, which the launch above
                // provides.
                val gpsAdid = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

                val attributes = UserAttributes(
                    gaId = gpsAdid ?: "",
                    adjustBackupID = Adjust.getAdid(),
                    deviceID = androidId,
                    hasPushEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
                    pushNotificationDeviceToken = deviceInfo.handle,
                    pushNotificationId = deviceInfo.id
                )

                // Stored before the backend call; if that call throws, the catch removes it again,
                // so it is kept only when no exception occurs.
                userSettingsDataStorage.setAdjustId(Adjust.getAdid())

                ixmevoService.updateAttributes(attributes)
            } catch (exception: Exception) {
                // Any exception, from the identifier lookups or the backend call, clears the
                // stored Adjust ID and is not logged.
                userSettingsDataStorage.removeAdjustId()
            }
        }
    }

    companion object {
        /**
         * Both keys are read by register and updateUserAttributesWithLocalStorage, and the 410
         * path clears them together.
         */
        private const val PUSH_ID_KEY = "NotificationsRegistrationKey"
        private const val PUSH_HANDLE_KEY = "NotificationsHandleKey"
    }
}
