/*
 * Registers the device's push token with the backend and sends device attributes along with it. A
 * token from FirebaseMessaging goes to register, which reuses a stored registration id or asks the
 * backend for one, stores it, and sends it with the token as a DeviceInfo. Both register and
 * updateUserAttributes launch coroutines in GlobalScope that share one supervisor context. Callers
 * therefore get no result, and failures are logged instead of thrown. A 410 reply triggers a
 * single retry with a fresh id.
 */
package com.ixmevo

import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import com.ixmevo.data.LocalStorage
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.models.DeviceInfo
import com.ixmevo.events.UserAttributes
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.utils.logThrowable
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class PushNotificationsClient(
  private val context: Context,
  private val localStorage: LocalStorage,
  private val dispatchersProvider: DispatchersProvider,
  private val ixmevoService: IxmevoService
) {

  /**
   * Every launch here shares this context. The SupervisorJob keeps one failed coroutine from
   * cancelling the others, and the handler logs whatever escapes.
   */
  private val coroutineContext = SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
    logThrowable(throwable, "CoroutineContext")
  }

  fun listenForTokenChanges() {
    // Asks once for the current token; if that fails, no listener runs and nothing is registered.
    FirebaseMessaging
      .getInstance()
      .token
      .addOnSuccessListener {
        register(it)
      }
  }

  fun register(handle: String) {
    GlobalScope.launch(coroutineContext) {
      withContext(dispatchersProvider.io) {
        supervisorScope {
          try {
            // The empty default makes a missing key count as blank, so the backend is asked for a
            // new id.
            var pushId: String? = localStorage.getValue(PUSH_ID_KEY, "")

            if (pushId.isNullOrBlank()) {
              pushId = ixmevoService.getRegistrationId(handle)?.body()
            }

            // Null here means the response or its body was null; the throw is logged by the
            // catch below.
            if (pushId == null) {
              throw IllegalStateException("Failed to get registration id from local storage or from backend!")
            }

            // The id is stored before registering, so a later failure still leaves it for the next
            // call unless a 410 deletes it.
            localStorage.storeValue(PUSH_ID_KEY, pushId)

            val deviceInfo = DeviceInfo(
              handle = handle,
              tags = listOf(),
              id = pushId
            )
            // Returns at once because it launches its own coroutine, so the attributes are sent
            // whether or not the tag registration succeeds.
            updateUserAttributes(deviceInfo)
            val response = ixmevoService.registerPushTag(deviceInfo)

            // A 410 means the id was rejected: it is deleted from storage, and a new id is fetched,
            // tried once and stored once it registers.
            if (response?.code() == 410) {
              // the registration id was rejected, so retrieve a new id and retry
              localStorage.deleteValue(PUSH_ID_KEY)
              val newPushId = ixmevoService.getRegistrationId(handle)?.body()
              val newDeviceInfo =
                deviceInfo.copy(id = newPushId
                  ?: throw IllegalStateException("Failed to get new registration id after 410"))
              val tryAgainResponse = ixmevoService.registerPushTag(newDeviceInfo)
              // Only exactly 200 counts as success. A null response or any other code throws and
              // leaves the key deleted, so the next call fetches a new id.
              if (tryAgainResponse?.code() != 200) {
                throw IllegalStateException("Failed registering push tag after getting 410 and a new registration id")
              }
              localStorage.storeValue(PUSH_ID_KEY, newDeviceInfo.id)
              updateUserAttributes(newDeviceInfo)
            } else if (response?.code() != 200) {
              throw IllegalStateException("Failed registering push tag, response code ${response?.code()}")
            }

          } catch (exception: Exception) {
            // registration failures are logged
            logThrowable(exception, "PushNotificationsClient")
          }
        }
      }
    }
  }

  private suspend fun updateUserAttributes(deviceInfo: DeviceInfo) {
    // The context names no dispatcher, so this runs on the default dispatcher rather than the
    // caller's IO dispatcher.
    GlobalScope.launch(coroutineContext) {
      try {
        // An absent advertising id becomes an empty string rather than null.
        val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
        val androidId = Settings.Secure.getString(context.contentResolver,
          Settings.Secure.ANDROID_ID)
        val adjustId = Adjust.getAdid()
        val locale = Locale.getDefault().toLanguageTag()
        val notificationsEnabled =
          NotificationManagerCompat.from(context).areNotificationsEnabled()

        val userAttributes = UserAttributes(
          adId = advertisingId,
          adjustId = adjustId,
          androidId = androidId,
          locale = locale,
          pushPermission = notificationsEnabled,
          oneSignalHandle = deviceInfo.handle,
          oneSignalPlayerId = deviceInfo.id
        )

        ixmevoService.updateAttributes(userAttributes)
      } catch (exception: Exception) {
        // attribute update failures are ignored
      }
    }
  }

  companion object {
    private const val PUSH_ID_KEY = "NotificationsRegistrationKey"
  }
}
