/*
 * Holds device and user attributes. The SerializedName annotations make Gson read and write these
 * fields under the given JSON keys, e.g. gaId as "GAID".
 */
package com.ixmevo.events

import com.google.gson.annotations.SerializedName

data class UserAttributes(
    @SerializedName("GAID")
    val gaId: String,
    @SerializedName("AdjustBackupID")
    val adjustBackupID: String,
    @SerializedName("DeviceID")
    val deviceID: String,
    @SerializedName("Language")
    val language: String,
    @SerializedName("HasPushEnabled")
    val hasPushEnabled: Boolean,
    @SerializedName("PushNotificationDeviceToken")
    val pushNotificationDeviceToken: String,
    @SerializedName("PushNotificationId")
    val pushNotificationId: String
)
