package com.ixmevo.shared.feature.braze

import android.app.Activity
import android.app.Application
import android.content.Context
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.DeviceKey
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.ixmevo.shared.feature.consent.PrivacySettings
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.logDebug
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Object responsible for managing the initialization and customization of the Braze SDK.
 *
 * Registers the Braze lifecycle listener on initialization, and enables data collection
 * only when marketing consent has been granted.
 */
class BrazeManager(
    private val brazeInstanceFactory: BrazeInstanceFactory,
    private val userInfoSession: UserInfoSession,
    private val privacySettings: PrivacySettings,
    private val activityProvider: CurrentActivityProvider,
    dispatchersProvider: DispatchersProvider,
) {
    private var application: Application? = null
    private var brazeLifecycleCallbackListener: BrazeActivityLifecycleCallbackListener? = null

    private val coroutineScope = CoroutineScope(dispatchersProvider.io)

    private val mainActivity: Activity?
        get() = activityProvider.getCurrentActivity()

    /**
     * Stored so enable() can rebuild the listener with the same blocklist after disable().
     */
    private var activitiesBlocklistSet: Set<Class<*>>? = null

    /**
     * Registers the Braze activity lifecycle listener and subscribes to in-app message events,
     * unless a listener is already registered.
     *
     * @param application IxmeVo [Application].
     * @param activitiesBlocklistSet set of activities handed to the lifecycle listener's blocklist.
     */
    fun initialize(application: Application, activitiesBlocklistSet: Set<Class<*>>?) {
        // Repeated calls are no-ops, and the blocklist and application from the first call are
        // kept.
        if (brazeLifecycleCallbackListener == null) {
            val newListener = brazeInstanceFactory.lifecycleCallbackListener(activitiesBlocklistSet)
            brazeLifecycleCallbackListener = newListener
            this.activitiesBlocklistSet = activitiesBlocklistSet
            this.application = application

            application.registerActivityLifecycleCallbacks(newListener)
            // This subscribes to in-app events regardless of consent, while showing them still
            // requires registration.
            brazeInstanceFactory.inAppMessageManager().ensureSubscribedToInAppMessageEvents(application.applicationContext)
            log { "Initializing Braze SDK." }
            log { "Registered BrazeActivityLifecycleCallbackListener." }
        }
    }

    /**
     * Method to be called when user has given marketing consent.
     */
    fun enable() {
        // Does nothing when there is no current activity, since every Braze call here needs its
        // context.
        mainActivity?.let { appActivity ->
            configureBrazeDataCollection(shouldEnableDataCollection = true, appActivity.applicationContext)
            brazeInstanceFactory.inAppMessageManager().registerInAppMessageManager(appActivity)
            brazeInstanceFactory.instance(appActivity.applicationContext).currentUser?.setPushNotificationSubscriptionType(
                    NotificationSubscriptionType.SUBSCRIBED,
            )

            // disable() clears the listener, so this re-creates it with the blocklist stored by
            // initialize(). Before initialize() runs, application is null and the new listener is
            // stored but never registered.
            if (brazeLifecycleCallbackListener == null) {
                val newListener = brazeInstanceFactory.lifecycleCallbackListener(activitiesBlocklistSet)
                brazeLifecycleCallbackListener = newListener
                application?.registerActivityLifecycleCallbacks(newListener)
                log { "Registered BrazeActivityLifecycleCallbackListener." }
            }

            log { "Enabling Braze SDK (marketing consent has been granted)." }
        }
    }

    /**
     * Method to be called when user opts out, to disable marketing consent.
     */
    fun disable() {
        // Does nothing when there is no current activity.
        mainActivity?.let { appActivity ->
            configureBrazeDataCollection(shouldEnableDataCollection = false, appActivity.applicationContext)
            brazeInstanceFactory.inAppMessageManager().unregisterInAppMessageManager(appActivity)
            // The push UNSUBSCRIBED update and log happen only when a listener was registered, so
            // a repeated disable() only reconfigures data collection and in-app messages.
            brazeLifecycleCallbackListener?.let {
                application?.unregisterActivityLifecycleCallbacks(it)
                brazeLifecycleCallbackListener = null
                brazeInstanceFactory.instance(appActivity.applicationContext).currentUser?.setPushNotificationSubscriptionType(
                    NotificationSubscriptionType.UNSUBSCRIBED,
                )
                log { "Disabling Braze SDK (user has opted out from marketing consent)." }
            }
        }
    }

    /**
     * Method that synchronizes the current user's id with Braze.
     */
    suspend fun synchronizeCurrentUser() {
        // Launches on the IO scope and returns at once, so callers do not wait for changeUser. It
        // silently skips when there is no user id or no current activity.
        coroutineScope.launch {
            val userId = userInfoSession.getUserObleraAuthSDRN() ?: return@launch
            mainActivity?.let { appActivity ->
                brazeInstanceFactory.instance(appActivity.applicationContext).changeUser(userId)
            }
        }
    }

    /**
     * Enables the Braze in-app messages, if there's consent from the user,
     * by registering the current activity.
     */
    suspend fun registerInAppMessages(activity: Activity? = null) {
        invokeIfConsentGranted {
            log { "Registered to in-app messages." }
            // Falls back to the current activity when none is passed.
            brazeInstanceFactory.inAppMessageManager().registerInAppMessageManager(activity ?: mainActivity)
        }
    }

    /**
     * Disables the in-app messages by unregistering the current activity.
     */
    fun unregisterInAppMessages() {
        log { "Unregistered in-app messages." }
        // Passes null because no specific activity is needed to unregister.
        brazeInstanceFactory.inAppMessageManager().unregisterInAppMessageManager(null)
    }

    private suspend fun invokeIfConsentGranted(block: () -> Unit) {
        // A null consent result counts as not granted, and only an explicit true runs the block.
        if (privacySettings.isMarketingConsentGranted() == true) block()
    }

    private fun configureBrazeDataCollection(
        shouldEnableDataCollection: Boolean,
        appContext: Context,
    ) {
        // With no current activity this does nothing, even though appContext was passed in.
        mainActivity?.let { activity ->
            // Firstly, check which data collection keys are already set.
            var currentAllowedConfigKeys =
                brazeInstanceFactory.configurationProvider(activity.applicationContext).deviceObjectAllowlist
            // If consent granted and everything set to true OR NO consent granted and everything set to false -> return.
            if (shouldEnableDataCollection && currentAllowedConfigKeys == EnumSet.allOf(DeviceKey::class.java)) {
                log { "No need for Braze configuration, skipping." }
                return
            } else if (shouldEnableDataCollection.not() && currentAllowedConfigKeys == EnumSet.noneOf(DeviceKey::class.java)) {
                log { "No need for Braze configuration, skipping." }
                return
            }

            log { "Configuring Braze, shouldEnableDataCollection: $shouldEnableDataCollection" }
            // All keys when consent is granted and none otherwise. There is no partial allowlist,
            // which keeps the two skip checks above exhaustive.
            currentAllowedConfigKeys = if (shouldEnableDataCollection) EnumSet.allOf(DeviceKey::class.java) else EnumSet.noneOf(DeviceKey::class.java)
            // Create a new Braze configuration with the chosen allowlist.
            val brazeConfig = brazeInstanceFactory.configuration(currentAllowedConfigKeys)

            // To ensure the new configuration is applied instantly, re-initialize the Braze SDK.
            brazeInstanceFactory.companion().run {
                // The SDK is restarted before applying the config so the new allowlist takes
                // effect now instead of on the next launch. configure() comes last so it acts on
                // the re-enabled SDK.
                disableSdk(appContext)
                enableSdk(appContext)
                configure(appContext, brazeConfig)
            }
        }
    }

    class BrazeInstanceFactory {
        fun instance(applicationContext: Context) = Braze.getInstance(applicationContext)
        fun inAppMessageManager(): BrazeInAppMessageManager = BrazeInAppMessageManager.getInstance()
        fun companion(): Braze.Companion = Braze.Companion
        fun configurationProvider(applicationContext: Context) = BrazeConfigurationProvider(applicationContext)
        fun configuration(allowList: EnumSet<DeviceKey>): BrazeConfig = BrazeConfig.Builder().apply {
            // With the allowlist enabled, only the listed device keys are collected, and an empty
            // set collects none.
            setDeviceObjectAllowlistEnabled(true)
            setDeviceObjectAllowlist(allowList)
        }.build()

        fun lifecycleCallbackListener(activitiesBlocklistSet: Set<Class<*>>?) =
            BrazeActivityLifecycleCallbackListener(
                registerInAppMessageManager = false,
                sessionHandlingBlocklist = activitiesBlocklistSet,
            )
    }

    private fun log(message: () -> String) {
        logDebug(TAG) { message() }
    }

    private companion object {
        const val TAG = "BrazeManager"
    }
}
