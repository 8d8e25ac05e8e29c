/*
 * Holds a device's platform, handle, tags and id, serialized by Gson under capitalized keys.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
        @SerializedName("Platform")
        val platform: String = "fcm",
        @SerializedName("Handle")
        val handle: String,
        @SerializedName("Tags")
        val tags: List<String>,
        @SerializedName("Id")
        val id: String)
