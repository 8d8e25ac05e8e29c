/*
 * Adds a JWT extension that reads the token's "oid" claim as a string.
 */
package com.ixmevo.authentication.util

import com.auth0.android.jwt.JWT

fun JWT.getUserIdOrNull() = this.getClaim("oid").asString()
