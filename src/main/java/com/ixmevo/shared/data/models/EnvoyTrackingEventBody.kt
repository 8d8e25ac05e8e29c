/*
 * Tracking body tying a named event and region to a hashed share link.
 */
package com.ixmevo.shared.data.models

data class EnvoyTrackingEventBody(
    val region: Int,
    val eventName: String,
    val hashedShareLink: String,
    val extraData: List<String>
)
