/*
 * Request body for a refresh-token grant; SerializedName maps fields to snake_case keys, while
 * resource keeps its own name.
 */
package com.ixmevo.data.models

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
