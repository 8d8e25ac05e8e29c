/*
 * Response body with a link URL and the gifts still remaining.
 */
package com.ixmevo.shared.data.models

data class EnvoyLinkResponseBody (val url: String, val giftsRemaining: Int)
