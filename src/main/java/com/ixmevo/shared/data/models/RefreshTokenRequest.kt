/*
 * Refresh-token grant body serialized with snake_case keys; grant and response types have
 * defaults, so callers pass only client id, resource and token.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("grant_type")
    val grantType: String = "refresh_token",
    @SerializedName("response_type")
    val responseType: String = "id_token",
    @SerializedName("client_id")
    val clientId: String,
    val resource: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
