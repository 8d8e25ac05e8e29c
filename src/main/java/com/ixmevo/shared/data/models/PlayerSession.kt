/*
 * Inline wrapper over a Boolean marking whether a player session is active.
 */
package com.ixmevo.shared.data.models

import kotlin.jvm.JvmInline

@JvmInline
value class PlayerSession(val sessionActive: Boolean) {
    val isActive: Boolean get() = sessionActive
}
