package com.ixmevo.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body for a token refresh; callers supply only client, resource and token.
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
