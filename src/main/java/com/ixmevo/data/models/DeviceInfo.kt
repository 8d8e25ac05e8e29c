/*
 * Holds device registration data serialized under capitalized JSON keys.
 */
package com.ixmevo.data.models

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("Platform")
    val platform: String = "fcm",
    @SerializedName("Handle")
    val handle: String,
    @SerializedName("Tags")
    val tags: List<String>,
    @SerializedName("Id")
    val id: String
)
