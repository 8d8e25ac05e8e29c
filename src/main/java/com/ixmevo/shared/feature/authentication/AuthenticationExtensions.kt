/*
 * Extracts the user id from a JWT's "oid" claim, or null if it has none.
 */
package com.ixmevo.shared.feature.authentication

import com.auth0.android.jwt.JWT

fun JWT.getUserIdOrNull(): String? {
    return getClaim("oid").asString()
}
