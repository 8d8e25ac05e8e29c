package com.oblera.pulse.tracker.environment

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import com.oblera.pulse.tracker.api.R
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.util.HashSet
import java.util.Locale

/**
 * Holds device properties.
 *
 * @property hardware The hardware.
 * @property manufacturer The manufacturer.
 * @property model The model.
 * @property osVersion The OS version.
 * @property product The product.
 * @property release The release.
 * @property sdkVersion The SDK version.
 * @property deviceLanguage The device language.
 * @property osType The device OS type.
 */
class DeviceProperties internal constructor(var context: Context,
                                            trackerProperties: TrackerProperties,
                                            val pulseEnvironment: PulseEnvironment,
                                            additionalUserAgentTokens: String?,
                                            isTablet: Boolean?) {

    /** Gets the device Hardware. */
    val hardware: String get() = Build.HARDWARE

    /** Gets the device Manufacturer. */
    val manufacturer: String get() = Build.MANUFACTURER

    /** Gets the device Model. */
    val model: String get() = Build.MODEL

    /** Gets the device OS Version. */
    val osVersion: String get() = Build.VERSION.RELEASE

    /** Gets the device Product. */
    val product: String get() = Build.PRODUCT

    /** Gets the device Release. */
    val release: String get() = Build.VERSION.RELEASE

    /** Gets the device SDK Version. */
    val sdkVersion: String get() = Integer.toString(Build.VERSION.SDK_INT)

    val userAgent: String get() = deviceUserAgent

    /** Gets the device language. */
    val deviceLanguage: String get() = Locale.getDefault().toString()

    /** Gets the device's Operating system type. */
    val osType: String get() = "Android"

    val type: String get() = deviceType

    /**
     * sdkInt and batteryManager must stay declared above init, because the TV check in init reads
     * them and would otherwise see unset values.
     */
    var sdkInt = Build.VERSION.SDK_INT
    /**
     * This may be null. isBatteryAbsent then reports false.
     */
    var batteryManager: BatteryManager? = ContextUtils.getSystemService(context, Context.BATTERY_SERVICE) as BatteryManager?
    var isDeviceATablet: Boolean

    val isTablet: Boolean get() = isDeviceATablet

    var deviceType: String
    var deviceUserAgent: String

    init {
        // A passed tablet flag is used when given; otherwise the flag comes from a resource bool and
        // is false when the resource is missing.
        this.isDeviceATablet = isTablet ?: ContextUtils.getBoolean(this.context, R.bool.pulse_is_tablet_environment, false)
        // The tablet flag takes priority, so the TV heuristics only run for non-tablets.
        this.deviceType = if (this.isDeviceATablet) {
            DeviceType.TABLET.type
        } else if (isLikelyTelevision) {
            DeviceType.TV.type
        } else {
            DeviceType.MOBILE.type
        }
        // This reads model, sdkVersion and the pulseEnvironment properties, so
        // pulseEnvironment.applicationProperties must already exist when this object is built.
        deviceUserAgent = createUserAgent(trackerProperties, additionalUserAgentTokens)
    }

    /**
     * Guesses from the system features whether the device is a TV.
     *
     * NOTE: This is convention only and not guaranteed to work.
     */
    private val isLikelyTelevision: Boolean
        get() {
            val packageManager = context.packageManager
            // FEATURE_LEANBACK is checked from Lollipop on, and older releases use
            // FEATURE_TELEVISION.
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                return true
            }
            if (sdkInt < Build.VERSION_CODES.LOLLIPOP && packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                return true
            }
            // This is a fallback guess for boxes without the TV features. All four conditions must
            // hold: no battery, USB host, ethernet and no touchscreen.
            return isBatteryAbsent && packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST) && packageManager.hasSystemFeature(PackageManager.FEATURE_ETHERNET) && !packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        }

    /**
     * Checks if the device reports no battery capacity, which hints at a device without a battery.
     */
    private val isBatteryAbsent: Boolean
        get() = if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // A null manager gives null, which is not 0, so the result is false.
            batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) == 0
        } else false

    /**
     * Get info of all networks.
     *
     * @return NetworkInfo array, empty if unavailable.
     */
    fun getAllNetworkInfo(): Array<NetworkInfo> {
        // A missing service and a thrown exception both yield an empty array, never null.
        val connectivityManager = ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return arrayOf()
        try {
            return connectivityManager.allNetworkInfo ?: arrayOf()
        } catch (error: Exception) {
            return arrayOf()
        }

    }

    fun getConnectedNetworkInfo(): Array<NetworkInfo> {
        val networkInfos = getAllNetworkInfo()
        if (networkInfos.isEmpty()) return networkInfos
        // The set drops duplicate entries, and the order of the returned array is not kept.
        val networkInfoSet = HashSet<NetworkInfo>()
        for (networkInfo in networkInfos) {
            if (networkInfo != null && networkInfo.state === NetworkInfo.State.CONNECTED) {
                networkInfoSet.add(networkInfo)
            }
        }
        return networkInfoSet.toTypedArray()
    }

    /**
     * Get display size in pixels. Return as string.
     *
     * @return display size in pixels.
     */
    fun getDefaultDisplaySizePixels(): String? {
        val display = defaultDisplay ?: return null

        return try {
            val size = Point()
            display.getSize(size)
            // Formatted as width "x" height, for example "1080x1920". Any exception gives null.
            size.x.toString() + "x" + size.y
        } catch (error: Exception) {
            null
        }

    }

    /**
     * Get default display.
     */
    private val defaultDisplay: Display?
        get() {
            val windowManager = ContextUtils.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager? ?: return null
            try {
                return windowManager.defaultDisplay
            } catch (error: Exception) {
                return null
            }
        }

    /** Create user agent string from base and additional tokens if available.
     * @return full user agent.
     */
    private fun createUserAgent(trackerProperties: TrackerProperties, additionalUserAgentTokens: String?): String {
        // For example, name "Pulse Tracker", version "5.0", model "X1", SDK 30, label "MyApp" and
        // client id "abc" give "Pulse-Tracker/5.0 (X1 Android 30) AppName/MyApp ClientId/abc".
        var userAgent = StringBuilder()
        userAgent.append(trackerProperties.name.replace(' ', '-'))
        userAgent.append("/")
        userAgent.append(trackerProperties.versionName)
        userAgent.append(" (")
        userAgent.append(model)
        userAgent.append(" ")
        userAgent.append("Android $sdkVersion")
        userAgent.append(") ")
        userAgent.append("AppName/${pulseEnvironment.applicationProperties.label}")
        userAgent.append(" ")
        userAgent.append("ClientId/${pulseEnvironment.appClientId}")
        // Extra tokens are appended after one space, and only when they are non-empty.
        return if (TextUtils.isEmpty(additionalUserAgentTokens)) {
            userAgent.toString()
        } else {
            userAgent.toString() + " " + additionalUserAgentTokens
        }

    }
}
