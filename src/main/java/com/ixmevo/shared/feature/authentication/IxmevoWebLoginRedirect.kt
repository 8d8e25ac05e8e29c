/*
 * Maps a Region to its web login redirect address, with Sweden as the fallback for any other
 * region, and switches to the test host when the staging API is in use.
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.data.models.Region

enum class IxmevoWebLoginRedirect(private val redirectUrl: String) {
    SWEDEN("https://podcasts.example/se/login-app"),
    NORWAY("https://podcasts.example/no/login-app"),
    FINLAND("https://podcasts.example/fi/login-app");

    companion object {
        fun getRedirectUrl(isStagingApi: Boolean, region: Region): String {
            val ixmevoRegionRedirectUrl = when (region) {
                Region.Norway -> NORWAY.redirectUrl
                Region.Finland -> FINLAND.redirectUrl
                else -> SWEDEN.redirectUrl
            }

            // Only the host changes, by plain substring replacement, so the path stays the same.
            return if (isStagingApi) {
                ixmevoRegionRedirectUrl.replace("podcasts.example", "test.podcasts.example")
            } else ixmevoRegionRedirectUrl
        }
    }
}
