package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

/**
 * resource has no SerializedName, so it is sent under its own property name.
 */
data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    val grantType: String = "refresh_token",
    @SerializedName("id_token")
    val responseType: String = "id_token",
    @SerializedName("client_id")
    val clientId: String,
    val resource: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
