/*
 * Gson maps the JSON keys userGiftsRemaining and configuredQuota onto these shorter names.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class EnvoyQuotasResponseBody (
    @SerializedName("userGiftsRemaining")
    val giftsRemaining: Int,
    @SerializedName("configuredQuota")
    val quota: Int
)
