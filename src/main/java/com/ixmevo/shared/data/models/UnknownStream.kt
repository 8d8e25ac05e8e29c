/*
 * Singleton stream with an empty URL and the unknown key and type.
 */
package com.ixmevo.shared.data.models

import kotlinx.parcelize.Parcelize

@Parcelize
object UnknownStream : StreamTypes("", StreamTypes.Unknown) {
    override val streamType: String
        get() = StreamTypes.Unknown
}
