/*
 * Gson reads this authentication token response: the snake_case JSON keys map to the fields, and
 * error keeps its own name.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class AzureAuthResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("id_token")
    val idToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("token_type")
    val tokenType: String?,
    val error: String?
)
