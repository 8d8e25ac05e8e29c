/*
 * Parcelable stream variant whose key and reported streamType are both the smooth_stream constant.
 */
package com.ixmevo.shared.data.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class SmoothStream(override val url: String) : StreamTypes(url, StreamTypes.SmoothStream) {
    override val streamType: String
        get() = StreamTypes.SmoothStream
}
