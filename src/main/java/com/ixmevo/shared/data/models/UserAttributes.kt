/*
 * Groups a user's device and push-notification identifiers; Gson's SerializedName maps each Kotlin
 * property to its capitalised JSON key, so renaming a property leaves the JSON unchanged. Only
 * gaId and adjustBackupID are nullable.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class UserAttributes(
    @SerializedName("GAID") val gaId: String?,
    @SerializedName("AdjustBackupID") val adjustBackupID: String?,
    @SerializedName("DeviceID") val deviceID: String,
    @SerializedName("HasPushEnabled") val hasPushEnabled: Boolean,
    @SerializedName("PushNotificationDeviceToken") val pushNotificationDeviceToken: String,
    @SerializedName("PushNotificationId") val pushNotificationId: String
)
